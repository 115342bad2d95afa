/*
 * Drives the timetable screens end to end under Robolectric. Each test opens MainActivity with
 * SettingsJobsTest.start, then checks what the screen shows against ScheduleUtils' own formatting
 * and its search for the upcoming train. forgetStations clears the saved stations on both day
 * tables before each test, and closeScreens runs the shared teardown after it, so every test
 * starts from the default station pair. The helpers text, trips and countdown read values back
 * from the views: countdown lets real time pass and drains the main looper before it parses the
 * countdown text. The last test opens the screen through the VIEW_SCHEDULE action instead of the
 * launcher intent.
 */
package net.obtatia.caltrain;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.obtatia.timetable.model.TimeSlot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 to 5 and the VIEW_SCHEDULE intent, through MainActivity as the launcher starts it, on the
 * app's schedule.json. FixedClock makes it Saturday 8:20, so Today is the weekend table.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {

    /**
     * Both tables are cleared because one test saves a station pick and another switches to the
     * weekday table. With both ids null, every test opens on the default SJ Diridon to San
     * Francisco pair rather than on an earlier test's choice.
     */
    @Before
    public void forgetStations() {
        // Through the tables' own settings, which outlive a test's application.
        for (DayType mode : new DayType[] {DayType.WEEKDAY, DayType.WEEKEND}) {
            mode.schedule.setDepartStationId(null);
            mode.schedule.setArriveStationId(null);
        }
    }

    /**
     * Runs the same SettingsJobsTest.closeAll teardown that SettingsRulesTest uses after each of
     * its tests.
     */
    @After
    public void closeScreens() {
        SettingsJobsTest.closeAll();
    }

    private static MainActivity launch(Intent intent) {
        return SettingsJobsTest.start(MainActivity.class, intent);
    }

    /**
     * Uses the package manager's launcher intent, the same one a home screen fires, so the test
     * also depends on the manifest's launcher entry resolving to MainActivity.
     */
    private static MainActivity launch() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.obtatia.caltrain"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the adapter's items in display order. The cast assumes the schedule adapter holds
     * only TimeSlot items; any other item type would throw ClassCastException.
     */
    private static TimeSlot[] trips(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list_schedule);
        TimeSlot[] trips = new TimeSlot[list.getAdapter().getCount()];
        for (int i = 0; i < trips.length; i++) {
            trips[i] = (TimeSlot) list.getAdapter().getItem(i);
        }
        return trips;
    }

    /** Seconds the countdown shows once its timer has ticked. */
    private static int countdown(MainActivity activity) throws InterruptedException {
        // Waits just over one second of real time so the countdown timer has a tick due, then
        // idles the main looper so the posted update reaches the TextView.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the text as H:MM:SS, so "0:12:30" becomes 0*3600 + 12*60 + 30 = 750 seconds. A
        // text without two colons would throw on parts[2].
        String[] parts = text(activity, R.id.text_time_left).split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /**
     * Checks the default launch: the Today title, the medium dark-action-bar theme, the default
     * stations with the departure zone badge, and per-row colour and info text for every trip.
     */
    @Test
    public void launchShowsTodaysTableFromSanJoseToSanFrancisco() throws Exception {
        MainActivity activity = launch();

        assertEquals("Caltrain \u2022 Today", activity.getSupportActionBar().getTitle());
        assertEquals(R.style.MainTheme_App_DarkActionBar_Medium, activity.getThemeResId());
        assertEquals("SJ Diridon", text(activity, R.id.text_depart));
        assertEquals("Zone 4", text(activity, R.id.badge_depart));
        assertEquals("San Francisco", text(activity, R.id.text_arrive));

        TimeSlot[] trips = trips(activity);
        assertTrue(trips.length > 10);
        ListView list = activity.findViewById(R.id.list_schedule);
        // The weekend table on a Saturday must show at least one row tagged SAT; the flag records
        // whether any row carried the tag.
        boolean saturdayOnly = false;
        for (int i = 0; i < trips.length; i++) {
            if (i > 0) {
                // Equal neighbouring departure times pass; only a later trip listed before an
                // earlier one fails.
                assertTrue(trips[i - 1].departureTime <= trips[i].departureTime);
            }
            View row = list.getAdapter().getView(i, null, list);
            // A train whose name starts with "8" must get the bullet background colour, and every
            // other train the local colour.
            int color = trips[i].trainName.startsWith("8") ? R.color.colorTrainBullet : R.color.colorTrainLocal;
            assertEquals(activity.getResources().getColor(color), ((ColorDrawable) row.getBackground()).getColor());
            String info = ((TextView) row.findViewById(R.id.text_train_info)).getText().toString();
            // The row info must be "#", the train name, a bullet and a whole number of minutes,
            // with an optional trailing " • SAT". Passing info as the message prints the actual
            // text when the match fails.
            assertTrue(info, info.matches("#" + trips[i].trainName + " \u2022 \\d+m( \u2022 SAT)?"));
            saturdayOnly |= info.endsWith(" \u2022 SAT");
        }
        assertTrue(saturdayOnly);

        // The next-train labels must match formatTime of the upcoming trip and of the trip two
        // places after it. trips[next + 2] therefore needs at least two trips after the upcoming
        // one, or it throws.
        int next = ScheduleUtils.findUpcomingIndex(trips);
        assertEquals(ScheduleUtils.formatTime(trips[next].departureTime), text(activity, R.id.text_next_available_1));
        assertEquals(ScheduleUtils.formatTime(trips[next + 2].departureTime), text(activity, R.id.text_next_available_3));
        // The upcoming train departs after the fixed time, so the countdown must stay positive
        // after a tick.
        assertTrue(countdown(activity) > 0);
        // Zones 4 and 1: the fare of a three-zone difference.
        assertEquals("Fare: ticket $10.50 \u2022 Clipper $9.95 \u2022 monthly pass $255.20", text(activity, R.id.text_fare));
    }

    /**
     * Covers swapping stations, picking a station from the dialog, and keeping both choices for
     * the next launch.
     */
    @Test
    public void stationsSwapAndPickAndComeBackAfterRestart() {
        MainActivity activity = launch();
        // Keeps the first northbound trip so the test can confirm that the swap really loaded the
        // other direction.
        TimeSlot northbound = trips(activity)[0];

        activity.findViewById(R.id.button_swap).performClick();
        assertEquals("San Francisco", text(activity, R.id.text_depart));
        assertEquals("SJ Diridon", text(activity, R.id.text_arrive));
        assertNotEquals(northbound.trainName, trips(activity)[0].trainName);
        // After the swap, the first trip's leading three digits must form an even number, which is
        // what this test requires of trains in that direction.
        assertEquals(Integer.parseInt(trips(activity)[0].trainName.substring(0, 3)) % 2, 0);

        // Tapping the arrival container must open a list dialog; the loop finds the position of
        // Palo Alto in it. If the name is missing, paloAlto stays -1 and the click on the item
        // fails.
        activity.findViewById(R.id.container_arrive).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        int paloAlto = -1;
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if ("Palo Alto".equals(picker.getListView().getItemAtPosition(i))) {
                paloAlto = i;
            }
        }
        shadowOf(picker).clickOnItem(paloAlto);
        assertEquals("Palo Alto", text(activity, R.id.text_arrive));
        assertEquals("Fare: ticket $8.25 \u2022 Clipper $7.70 \u2022 monthly pass $193.60", text(activity, R.id.text_fare));
        TimeSlot[] trips = trips(activity);
        assertEquals(ScheduleUtils.formatTime(trips[ScheduleUtils.findUpcomingIndex(trips)].departureTime),
                text(activity, R.id.text_next_available_1));

        // A fresh launch with no station extras must still show the swapped departure and the
        // picked arrival, so the choice has to be stored rather than held only by the first
        // activity.
        MainActivity restarted = launch();
        assertEquals("San Francisco", text(restarted, R.id.text_depart));
        assertEquals("Palo Alto", text(restarted, R.id.text_arrive));
    }

    /**
     * The menu switches among the Weekday, Tomorrow and Today tables; only Today keeps the bottom
     * bar that holds the countdown.
     */
    @Test
    public void menuSwitchesDayAndShowsCountdownForTodayOnly() {
        MainActivity activity = launch();

        shadowOf(activity).clickMenuItem(R.id.weekday);
        assertEquals("Caltrain \u2022 Weekday", activity.getSupportActionBar().getTitle());
        // The weekday table names the same station differently ("San Jose Diridon"), so each table
        // supplies its own station names.
        assertEquals("San Jose Diridon", text(activity, R.id.text_depart));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        // Every weekday train name must start with 1, 2 or 3.
        for (TimeSlot trip : trips(activity)) {
            assertTrue(trip.trainName.startsWith("1") || trip.trainName.startsWith("2") || trip.trainName.startsWith("3"));
        }

        // Tomorrow from the fixed Saturday is Sunday, so no trip on that table may be marked
        // saturdayOnly.
        shadowOf(activity).clickMenuItem(R.id.tomorrow);
        assertEquals("Caltrain \u2022 Tomorrow", activity.getSupportActionBar().getTitle());
        for (TimeSlot trip : trips(activity)) {
            assertTrue(!trip.saturdayOnly);
        }

        shadowOf(activity).clickMenuItem(R.id.today);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    /**
     * Tapping the second next-train label must make it bold and retarget the countdown to that
     * train.
     */
    @Test
    public void tappingANextTrainRetargetsTheCountdown() throws Exception {
        MainActivity activity = launch();
        int first = countdown(activity);

        TextView second = activity.findViewById(R.id.text_next_available_2);
        second.performClick();

        assertEquals(Typeface.BOLD, second.getTypeface().getStyle());
        // The retargeted countdown must exceed the first reading by more than a minute, which
        // allows for the second of real time spent in each reading.
        assertTrue(countdown(activity) > first + 60);
    }

    @Test
    public void tappingARowOpensThatTrainsStops() {
        MainActivity activity = launch();
        TimeSlot[] trips = trips(activity);
        int bullet = 0;
        // Finds the first bullet train; the loop runs past the array end and throws if the table
        // has none.
        while (!trips[bullet].trainName.startsWith("8")) {
            bullet++;
        }
        ListView list = activity.findViewById(R.id.list_schedule);
        // Clicks the row with a null view and id 0; only the position matters to this test.
        list.performItemClick(null, bullet, 0);

        // Robolectric records the started intent without launching it, so the test starts
        // TrainScheduleActivity itself from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        TrainScheduleActivity stops = SettingsJobsTest.start(TrainScheduleActivity.class, started);
        assertEquals("Train #" + trips[bullet].trainName, stops.getSupportActionBar().getTitle());
        ListView stopList = stops.findViewById(R.id.list_schedule);
        // Northbound, so the list runs from the south end; the bullet passes College Park.
        assertEquals("Tamien", name(stopList, 0, R.id.text_name));
        assertEquals("SJ Diridon", name(stopList, 1, R.id.text_name));
        assertEquals(ScheduleUtils.formatTime(trips[bullet].departureTime), name(stopList, 1, R.id.text_time));
        assertEquals("College Park", name(stopList, 2, R.id.text_name));
        // A stop the train passes without stopping shows "-" instead of a time.
        assertEquals("-", name(stopList, 2, R.id.text_time));

        // The Up (home) item must finish the stops screen.
        shadowOf(stops).clickMenuItem(android.R.id.home);
        assertTrue(stops.isFinishing());
    }

    /**
     * Builds a fresh row view for the given position, with no recycled view, and returns the text
     * of one of its TextViews.
     */
    private static String name(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The action string plus the "weekend" mode extra must resolve to MainActivity through the
     * manifest and open the weekend table by name. The bottom bar is then hidden, even though this
     * is the same table that Today shows on a Saturday.
     */
    @Test
    public void viewScheduleIntentOpensTheWeekendTable() {
        Intent intent = new Intent("net.obtatia.caltrain.intent.action.ACTION_VIEW_SCHEDULE")
                .setPackage("net.obtatia.caltrain").putExtra("mode", "weekend");
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        MainActivity activity = launch(intent);

        assertEquals("Caltrain \u2022 Weekend", activity.getSupportActionBar().getTitle());
        assertEquals("SJ Diridon", text(activity, R.id.text_depart));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }
}
