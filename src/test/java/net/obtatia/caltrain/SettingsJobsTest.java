/*
 * Drives the app's screens the way Android would start them, under Robolectric: start() builds and
 * fully sets up an activity and remembers its controller, tap() clicks a preference row, next()
 * takes the intent a screen just launched, and target() resolves an implicit intent to its
 * activity class. Each test begins with the singletons cleared, no arrival station and the clock
 * at Saturday 3 a.m.; tearDown restores Saturday 8:20 and closes every started screen. The helpers
 * are static, so other test classes can share them and the STARTED list.
 */
package net.obtatia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.obtatia.common.appx.AppExtensionView;
import net.obtatia.common.internal.InternalChannelSettingsActivity;
import net.obtatia.common.promotion.PromotionManager;

/**
 * Jobs 6-9 and the extension settings intent, started as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Actions that the card's menu sheet sends; target() resolves them through the package
     * manager.
     */
    private static final String VIEW_SCHEDULE = "net.obtatia.caltrain.intent.action.ACTION_VIEW_SCHEDULE";
    private static final String EXTENSION_SETTINGS = "net.obtatia.caltrain.intent.action.ACTION_APP_EXTENSION_SETTINGS";
    /**
     * Every controller start() made, kept until closeAll() winds it down.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void setUp() {
        // The app's singletons outlive a test's application; each test starts them afresh.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        ReflectionHelpers.setStaticField(CaltrainExtension.class, "instance", null);
        ReflectionHelpers.setStaticField(PromotionManager.class, "instance", null);
        // No arrival station carries over from a test that picked one.
        DayType.TODAY.schedule.setArriveStationId(null);
        // 3 a.m., so today's trains are all still to come.
        FixedClock.at(Calendar.SATURDAY, 3, 0);
    }

    @After
    public void tearDown() {
        FixedClock.at(Calendar.SATURDAY, 8, 20);
        closeAll();
    }

    /** Closes the started screens, so none (nor MainActivity's countdown) outlives its test. */
    public static void closeAll() {
        for (ActivityController<?> screen : STARTED) {
            // The lifecycle is wound down in Android's order, since setup() left each screen
            // resumed.
            screen.pause().stop().destroy();
        }
        STARTED.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(screen);
        // Idling the main looper runs the work the screen posted while starting, so it is ready
        // when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    static Intent next(Activity activity) {
        // Each call takes the oldest launched intent off the shadow's queue, so asking twice gives
        // the next one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> titles(PreferenceActivity activity) {
        List<String> titles = new ArrayList<>();
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Titles are read from the list's adapter, one per row in display order.
            titles.add(String.valueOf(((Preference) list.getItemAtPosition(i)).getTitle()));
        }
        return titles;
    }

    /** Taps the preference row with this title. */
    public static Preference tap(PreferenceActivity activity, String title) {
        int i = titles(activity).indexOf(title);
        // The title doubles as the failure message when no row has it.
        assertTrue(title, i >= 0);
        // The click goes through the list with a null view; idling then runs what the click
        // posted.
        activity.getListView().performItemClick(null, i, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The row's Preference is returned, so callers can read its summary after a dialog changes
        // it.
        return (Preference) activity.getListView().getItemAtPosition(i);
    }

    static AppExtensionView previewCard() {
        // A fresh preview screen on every call, so the card reflects the current settings.
        ExtensionPreviewActivity preview = start(ExtensionPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtensionPreviewActivity.class));
        return (AppExtensionView) ((ViewGroup) preview.findViewById(R.id.list_content)).getChildAt(0);
    }

    static int trips(AppExtensionView card) {
        // The schedule list's adapter count is the number of trips the card shows.
        return ((ListView) card.findViewById(R.id.list_schedule)).getAdapter().getCount();
    }

    static Class<?> target(Intent intent) throws Exception {
        // resolveActivity matches the intent against the manifest; a null result fails the test
        // with an exception.
        return Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void settingsFromTheMenu() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(main).clickMenuItem(R.id.settings);
        // The captured intent is reused below to reopen settings.
        Intent intent = next(main);
        SettingsActivity settings = start(SettingsActivity.class, intent);
        assertEquals(Arrays.asList("Share", "Invite a friend", "Help & support", "Help", "About", "Build"),
                titles(settings));

        tap(settings, "Invite a friend");
        Intent invite = next(settings);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains("Caltrain"));
        tap(settings, "Help");
        assertEquals("http://www.appmaker.example/weather/help", next(settings).getDataString());
        tap(settings, "About");
        assertEquals("http://www.appmaker.example/weather/about", next(settings).getDataString());

        // Three taps on Build switch dev mode on and show a toast.
        for (int i = 0; i < 3; i++) {
            tap(settings, "Build");
        }
        assertEquals("Dev mode ON", ShadowToast.getTextOfLatestToast());
        // Reopened from the same intent, the screen adds the extension rows after the six base
        // ones, at positions 6 and 7.
        SettingsActivity again = start(SettingsActivity.class, intent);
        assertEquals(Arrays.asList("Extension", "Show preview"), titles(again).subList(6, 8));
        tap(again, "Show preview");
        assertEquals(ExtensionPreviewActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void internalSettingsInDevMode() {
        // Dev mode is set straight in the store instead of through the Build taps.
        SettingsStore.getInstance().setDevMode(true);
        ExtensionPreviewActivity preview = start(ExtensionPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtensionPreviewActivity.class));
        RoboMenu menu = new RoboMenu(preview);
        // onCreateOptionsMenu is called on a RoboMenu to see which items it adds.
        assertTrue(preview.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.internal_settings));

        shadowOf(preview).clickMenuItem(R.id.internal_settings);
        Intent intent = next(preview);
        assertEquals(InternalChannelSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Starting the internal screen from the captured intent shows that it builds its list.
        assertNotNull(start(InternalChannelSettingsActivity.class, intent).getListView().getAdapter());
    }

    @Test
    public void previewCardAndItsMenu() throws Exception {
        AppExtensionView card = previewCard();
        assertEquals("Caltrain", card.getTitle());
        assertEquals("by Obtatia", ((TextView) card.findViewById(R.id.attribution)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.choose_station_bar).getVisibility());
        // Three trips, the count feedFormatSetting expects for choice 0.
        assertEquals(3, trips(card));

        Activity preview = (Activity) card.getContext();
        String[] actions = {VIEW_SCHEDULE, EXTENSION_SETTINGS};
        Class<?>[] screens = {MainActivity.class, AppExtensionSettingsActivity.class};
        // Row 0 of the sheet is its title, so rows 1 and 2 map to actions[row - 1] and screens[row
        // - 1]; the sheet is opened afresh on each pass.
        for (int row = 1; row <= 2; row++) {
            card.findViewById(R.id.menu_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.list);
            assertEquals(3, sheet.getCount()); // title, See all, Settings
            sheet.performItemClick(null, row, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = next(preview);
            assertEquals(actions[row - 1], intent.getAction());
            assertEquals(screens[row - 1], target(intent));
        }

        // A pair with no trips (arriving where it departs) empties the list.
        card.findViewById(R.id.container_arrive).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's positions are taken to follow getStations(), so this selects today's depart
        // station as the arrival too.
        shadowOf(picker).clickOnItem(Arrays.asList(DayType.TODAY.schedule.getStations())
                .indexOf(ScheduleUtils.findStation(DayType.TODAY, DayType.TODAY.schedule.getDepartStationId())));
        assertEquals(0, trips(card));
    }

    @Test
    public void feedFormatSetting() throws Exception {
        // The intent carries only the action; target() finds the screen in the manifest, and
        // asSubclass lets start() accept it.
        Intent intent = new Intent(EXTENSION_SETTINGS);
        AppExtensionSettingsActivity settings = (AppExtensionSettingsActivity) start(
                target(intent).asSubclass(Activity.class), intent);
        assertEquals(Arrays.asList("Appearance", "Feed item format"), titles(settings));
        String[] summaries = {"Next 3 trips", "Next trip", "All trips"};
        // Choices run from 2 down to 0, so each pass picks a different value.
        for (int choice = 2; choice >= 0; choice--) {
            Preference format = tap(settings, "Feed item format");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getListView().performItemClick(null, choice, choice);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(summaries[choice], format.getSummary());
            // The stored format is the choice index as text, and the summary follows summaries in
            // the same order.
            assertEquals(String.valueOf(choice), SettingsStore.getInstance().getFeedItemFormat());
            int trips = trips(previewCard());
            // At 3 a.m. all the day's trains are still ahead: choice 0 shows 3 trips, 1 shows 1,
            // and 2 shows every one, more than 3.
            assertTrue(choice == 0 ? trips == 3 : choice == 1 ? trips == 1 : trips > 3);
        }
    }

    @Test
    public void invitePromotion() {
        // 3 * 24 * 3600000 ms puts the first launch 259200000 ms, three days, back, and the card
        // must show on this start.
        RuntimeEnvironment.getApplication().getSharedPreferences("app.prefs", 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 3 * 24 * 3600000L).commit();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View card = main.findViewById(R.id.promotion_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Enjoying Caltrain?", ((TextView) card.findViewById(R.id.promotion_title)).getText().toString());

        card.findViewById(R.id.promotion_action).performClick();
        // The promotion's action sends a share intent; close hides the card.
        assertEquals(Intent.ACTION_SEND, next(main).getAction());
        card.findViewById(R.id.promotion_button_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }
}
