/*
 * Checks that UiThread.runDelayed runs a task inline only when called on the main thread with a
 * delay of 0, posts it when called from another thread or with a positive delay, and never runs it
 * for a negative delay.
 */
package net.obtatia.common.util;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UiThreadTest {

    @Test
    public void runsInlineOnlyWithoutDelayOnTheMainThread() throws Exception {
        List<String> ran = new ArrayList<>();
        UiThread.runDelayed(() -> ran.add("now"), 0);
        UiThread.runDelayed(() -> ran.add("later"), 100);
        UiThread.runDelayed(() -> ran.add("never"), -1);
        // The call comes from a second thread, so even a 0 delay must be posted and not run
        // inline.
        Thread other = new Thread(() -> UiThread.runDelayed(() -> ran.add("posted"), 0));
        other.start();
        other.join();
        // The main looper runs posted tasks only when the test idles it, so only the inline task
        // has run at this point.
        assertEquals("[now]", ran.toString());

        // Idling 100 ms runs the posted task due now first and then the one due at 100 ms; "never"
        // still hasn't run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("[now, posted, later]", ran.toString());
    }
}
