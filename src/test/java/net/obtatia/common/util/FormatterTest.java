/*
 * Robolectric tests for Formatter's size text and its remaining-time tiers. They use the
 * application as the context for string resources.
 */
package net.obtatia.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesByUnit() {
        // The US locale makes the decimal separator a point ("1.50", not "1,50"); this sets the
        // JVM default and doesn't restore it.
        Locale.setDefault(Locale.US);
        // 0 bytes and 1024⁴ bytes (a terabyte) both give "Unknown", so only B, KB, MB and GB are
        // formatted.
        assertEquals("Unknown", Formatter.formatSize(context, 0));
        assertEquals("512 B", Formatter.formatSize(context, 512));
        assertEquals("1.50 KB", Formatter.formatSize(context, 1536));
        assertEquals("2.00 MB", Formatter.formatSize(context, 2L * 1024 * 1024));
        assertEquals("3.00 GB", Formatter.formatSize(context, 3L * 1024 * 1024 * 1024));
        assertEquals("Unknown", Formatter.formatSize(context, 1024L * 1024 * 1024 * 1024));
    }

    private static void assertRemaining(String text, int quantity, Formatter.RemainingTime.RemainingTimeText got) {
        assertEquals(text, got.text);
        assertEquals(quantity, got.quantity);
    }

    @Test
    public void remainingTimeTiers() {
        // A negative time gives "Just now". The quantity steps 0, 0, 1, 2, 3 across the tiers
        // below.
        assertRemaining("Just now", 0, Formatter.RemainingTime.formatRemainingTime(context, -5));
        // 90 000 ms is 1.5 minutes and shows "1 min"; 119 minutes is about 1.98 hours and shows "1
        // hr", so values are cut down rather than rounded.
        assertRemaining("1 min", 0, Formatter.RemainingTime.formatRemainingTime(context, 90_000));
        assertRemaining("2 mins", 1, Formatter.RemainingTime.formatRemainingTime(context, 150_000));
        assertRemaining("1 hr", 2, Formatter.RemainingTime.formatRemainingTime(context, 119 * 60_000));
        assertRemaining("2 hrs", 3, Formatter.RemainingTime.formatRemainingTime(context, 150 * 60_000));
    }
}
