/*
 * Makes the default zone a fixed zone offset by the gap between the wanted moment and the real
 * now, so local clock reads land on that day and time and then run on with real time. Tests call
 * at() to move it and restore Saturday 8:20 afterwards.
 */
package net.obtatia.caltrain;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Fixes the local day and time that Calendar.getInstance() reports by moving the default time
 * zone, since the app reads its clock through Calendar. Surefire starts every test run on the
 * coming Saturday at 8:20 (see the pom), before DayType picks the tables of Today and Tomorrow.
 */
public class FixedClock extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        at(Calendar.SATURDAY, 8, 20);
    }

    /** Makes the local time the coming dayOfWeek at hour:minute. */
    public static void at(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, 0);
        // Days forward, 0 to 6: from Thursday (5) to Saturday (7) gives (7 - 5 + 7) % 7 = 2, and
        // the same day gives 0.
        target.add(Calendar.DAY_OF_MONTH, (dayOfWeek - target.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "Fixed"));
    }
}
