/*
 * Maps three Priority constants to the ints 0, 1 and 2 and back, using two static tables filled
 * once at class load. getValue throws IllegalStateException for any Priority outside the three,
 * and fromValue throws IllegalArgumentException for any int other than 0 to 2.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import transport.Priority;

public abstract class PriorityMapping {

  public static final SparseArray<Priority> valueToPriority = new SparseArray<>();

  public static final HashMap<Priority, Integer> priorityToValue = new HashMap<>();

  static {
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);

    // HashMap key order is unspecified, but SparseArray.append still keeps keys sorted when they
    // arrive out of order.
    for (Priority priority : priorityToValue.keySet()) {
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  public static int getValue(Priority priority) {
    Integer value = priorityToValue.get(priority);

    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }

    return value;
  }

  public static Priority fromValue(int value) {
    Priority priority = valueToPriority.get(value);

    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }

    return priority;
  }
}
