/*
 * Wraps a private SharedPreferences file and reads string values from it while holding a
 * per-instance ReentrantLock, so reads through one instance run one at a time.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Utility to store Sign-in specific preferences
 */
public final class SignInPreferences {
  public final SharedPreferences prefs;
  public final ReentrantLock lock = new ReentrantLock();

  public static SignInPreferences instance;
  public static final ReentrantLock instanceLock = new ReentrantLock();

  public SignInPreferences(Context context) {
    prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  /**
   * Reads a string from SharedPreferences.
   */
  public final String readString(String key) {
    lock.lock();
    try {
      // Returns null when the key is absent; the finally block releases the lock even if getString
      // throws.
      return prefs.getString(key, null);
    } finally {
      lock.unlock();
    }
  }
}
