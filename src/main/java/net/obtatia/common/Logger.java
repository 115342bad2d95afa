/*
 * Wraps android.util.Log so that messages carry the app name as their tag, except in
 * logErrorWithTag, which takes its own tag. The tag is read from BaseApp once, when this class
 * loads, so the application instance must exist by then.
 */
package net.obtatia.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Logger {

  // Logging
  private static final String tag = BaseApp.getLogTag();
  private static final Handler handler = new Handler(Looper.getMainLooper());

  public static void logError(String message) {
    Log.e(tag, message);
  }

  public static void logErrorWithException(String message, Exception ex) {
    Log.e(tag, message, ex);
  }

  public static void logErrorWithTag(String tag, String message) {
    Log.e(tag, message);
  }

  public static void logInfo(String message) {
    Log.i(tag, message);
  }

  public static void logDebug(String message) {
    Log.d(tag, message);
  }
}
