// Stands in for the Tasks API's OnCompleteListener.
package j6;

import tasks.ResultTask;

public interface c_2 {
    void e(ResultTask task);
}
