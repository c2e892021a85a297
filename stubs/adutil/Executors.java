// Stands in for the Mobile Ads SDK's executors.
package adutil;

import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor background = command -> new Thread(command).start();
    public static final Executor serial = java.util.concurrent.Executors.newSingleThreadExecutor();

    private Executors() {
    }
}
