/*
 * Runs work on the main thread, at once when already there with no delay, otherwise through a
 * main-looper Handler.
 */
package net.obtatia.common.util;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runDelayed(final Runnable runnable, long delayMillis) {
        // If delay is negative, abort
        if (delayMillis < 0) {
            return;
        }

        // After the negative check this means a zero delay; from a background thread even a zero
        // delay is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && delayMillis <= 0) {
            // Immediate execution
            runnable.run();
        } else {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

}
