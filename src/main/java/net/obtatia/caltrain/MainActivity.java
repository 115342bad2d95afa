/*
 * Main schedule screen. For a chosen day type and station pair it lists the trips sorted by
 * departure time. For the Today view it also shows the fare, the next three departures and a live
 * countdown to the selected one. setMode is the entry point, reached from the launching or new
 * intent and from the menu: it loads the saved station pair, fills the list through updateSchedule
 * and, for Today only, runs updateNextTrains and showFare. trains, nextTrain and refreshTimer are
 * shared state: updateNextTrains and taps on the next-train slots choose nextTrain, and a timer
 * redraws the countdown to it once a second.
 */
package net.obtatia.caltrain;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import net.obtatia.common.BaseActivity;
import net.obtatia.timetable.model.Station;
import net.obtatia.timetable.model.TimeSlot;
import net.obtatia.timetable.model.TimetableOptions;

public class MainActivity extends BaseActivity {

    private final SettingsStore settingsStore = SettingsStore.getInstance();
    private final ScheduleLoader timetable = ScheduleLoader.getInstance();

    private ChooseStationBar stationBar;
    private ListView scheduleList;
    private View bottomBar;
    private View bottomSpace;
    private TextView nextText1;
    private View nextContainer2;
    private TextView nextText2;
    private View nextContainer3;
    private TextView nextText3;
    private TextView timeLeftText;
    private TextView fareText;

    private Typeface regularFont;
    private Typeface boldFont;

    private DayType scheduleMode;
    /**
     * Non-null only while a countdown runs; startCountdown and stopCountdown use it to keep at
     * most one timer alive.
     */
    private Timer refreshTimer;
    /**
     * Trips for the current station pair in departure order; list positions and the next-train
     * tags are indices into this array.
     */
    private TimeSlot[] trains;
    /**
     * Train the countdown targets. It is null when no train remains or the mode is not Today, and
     * then updateCountdown does nothing.
     */
    private TimeSlot nextTrain;

    private void updateNextTrains() {
        // Any index outside the trains array, such as -1, is treated as no upcoming train.
        final int nextTrainIndex = ScheduleUtils.findUpcomingIndex(trains);

        // The three texts are reset to regular and the later two slots hidden first, so nothing
        // left from an earlier station pair or selection stays bold or visible.
        nextText1.setTypeface(regularFont);
        nextText2.setTypeface(regularFont);
        nextText3.setTypeface(regularFont);

        nextContainer2.setVisibility(View.GONE);
        nextContainer3.setVisibility(View.GONE);

        if (nextTrainIndex >= 0 && nextTrainIndex < trains.length) {
            nextTrain = trains[nextTrainIndex];

            // The first one.
            nextText1.setText(ScheduleUtils.formatTime(nextTrain.departureTime));
            nextText1.setTypeface(boldFont);
            // The tag holds the trip index so a tap on this text can select that trip; it is -1
            // when no train exists.
            nextText1.setTag(nextTrainIndex);

            scheduleList.smoothScrollToPosition(nextTrainIndex);

            // The second one.
            int secondIndex = nextTrainIndex + 1;
            // The third slot is considered only when the second exists, so near the end of the day
            // only one or two slots show.
            if (secondIndex < trains.length) {
                nextContainer2.setVisibility(View.VISIBLE);
                nextText2.setText(ScheduleUtils.formatTime(trains[secondIndex].departureTime));
                nextText2.setTag(secondIndex);

                // The third one.
                int thirdIndex = nextTrainIndex + 2;
                if (thirdIndex < trains.length) {
                    nextContainer3.setVisibility(View.VISIBLE);
                    nextText3.setText(ScheduleUtils.formatTime(trains[thirdIndex].departureTime));
                    nextText3.setTag(thirdIndex);
                }
            }

            // Does nothing if a timer is already running, so the running countdown simply moves on
            // to the new nextTrain.
            startCountdown();
        } else {
            // No train available.
            nextTrain = null;
            nextText1.setText("No train available");
            nextText1.setTag(-1);
            timeLeftText.setText("-");
            stopCountdown();
        }
    }

    private void showFare(Station departStation, Station arriveStation) {
        TimetableOptions options = timetable.options;
        // The fare depends only on how many zones apart the stations are. Zones "1" and "3" give
        // zoneDiff 2, which indexes all three code arrays, so the zone strings must parse as
        // integers and each array needs an entry for every possible difference.
        int zoneDiff = Math.abs(Integer.parseInt(departStation.zone)
                - Integer.parseInt(arriveStation.zone));
        fareText.setText(
                getString(R.string.fare,
                        options.machineCodes[zoneDiff],
                        options.clipperCodes[zoneDiff],
                        options.passCodes[zoneDiff]));
    }

    /**
     * The station bar and the trains array are refreshed before updateNextTrains reads trains.
     * Leaving Today clears nextTrain and stops the timer, so no countdown keeps running behind a
     * hidden bar.
     */
    private void setMode(DayType mode) {
        this.scheduleMode = mode;
        stationBar.setMode(mode);
        getSupportActionBar().setTitle(
                String.format("%s \u2022 %s", MainApp.getLogTag(), getString(mode.labelRes)));

        final Station departStation = ScheduleUtils.findStation(mode, mode.schedule.getDepartStationId());
        final Station arriveStation = ScheduleUtils.findStation(mode, mode.schedule.getArriveStationId());
        stationBar.setDepartStation(departStation);
        stationBar.setArriveStation(arriveStation);

        updateSchedule(departStation, arriveStation);

        if (mode == DayType.TODAY) {
            updateNextTrains();
            showFare(departStation, arriveStation);
            bottomBar.setVisibility(View.VISIBLE);
            bottomSpace.setVisibility(View.VISIBLE);
        } else {
            nextTrain = null;
            stopCountdown();
            bottomBar.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts by departureTime. It is encoded as hhmm, so numeric order matches clock order: 905
     * (9:05) sorts before 1310. The station pair is then saved back to the schedule so the mode
     * reopens on it.
     */
    private void updateSchedule(Station departStation, Station arriveStation) {
        ScheduleAdapter scheduleAdapter = (ScheduleAdapter)scheduleList.getAdapter();
        trains = ScheduleUtils.findTrips(scheduleMode, departStation, arriveStation);
        Arrays.sort(trains, new Comparator<TimeSlot>() {
            @Override
            public int compare(TimeSlot trip1, TimeSlot trip2) {
                return trip1.departureTime - trip2.departureTime;
            }
        });
        scheduleAdapter.setTrips(trains);
        scheduleMode.schedule.setDepartStationId(departStation.id);
        scheduleMode.schedule.setArriveStationId(arriveStation.id);
    }

    private void startCountdown() {
        // This needs nextTrain, so it is a no-op outside Today or when no train remains. The timer
        // null check stops onResume or repeated calls from stacking timers.
        if (refreshTimer == null && nextTrain != null) {
            refreshTimer = new Timer();
            // The first tick runs at once and then every second. TimerTask runs on the timer's own
            // thread, so the view update is posted to the UI thread.
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                        }
                    });
                }
            }, 0L, 1000L);
        }
    }

    private void stopCountdown() {
        if (refreshTimer == null) {
            return;
        }
        refreshTimer.cancel();
        // Cleared so the next startCountdown creates a fresh timer; a cancelled Timer cannot be
        // scheduled again.
        refreshTimer = null;
    }

    private void updateCountdown() {
        if (nextTrain == null) {
            return;
        }

        Calendar now = Calendar.getInstance();
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        final int minute = now.get(Calendar.MINUTE);
        final int second = now.get(Calendar.SECOND);

        // Departure times are encoded as hhmm.
        int trainHour = nextTrain.departureTime / 100;
        int trainMinute = nextTrain.departureTime % 100;
        // Only hours and minutes are compared, so a train still counts as upcoming during its
        // departure minute. Once that minute has passed, the timer is stopped and updateNextTrains
        // picks the next trip and starts a new timer.
        if (trainHour < hour || (trainHour == hour && trainMinute < minute)) {
            stopCountdown();
            updateNextTrains();
        } else {
            int secondsLeft = 0;
            secondsLeft += (trainHour - hour) * 3600;
            secondsLeft += (trainMinute - minute) * 60;
            // Adding 60 - second counts to the end of the departure minute. At 12:45:30 for train
            // 1310 this gives 3600 - 2100 + 30 = 1530 seconds, shown as 0:25:30.
            secondsLeft += 60 - second;

            final int hoursLeft = secondsLeft / 3600;
            secondsLeft %= 3600;
            final int minutesLeft = secondsLeft / 60;
            secondsLeft %= 60;
            timeLeftText.setText(String.format("%d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft));
        }
    }

    @Override
    protected boolean shouldUseDarkActionBar() {
        return true;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        addPromotions(ScheduleViews.createPromotions(
                this, settingsStore, (ViewGroup)findViewById(R.id.promotion_container)));

        stationBar = (ChooseStationBar)findViewById(R.id.choose_station_bar);
        // Refreshes the list, then the fare, then the next trains, which only Today counts down to.
        // updateNextTrains needs the new trains array.
        stationBar.setListener(new ChooseStationBar.StationChangeListener() {
            @Override
            public void onStationsChanged(Station departStation, Station arriveStation) {
                updateSchedule(departStation, arriveStation);
                showFare(departStation, arriveStation);
                if (scheduleMode == DayType.TODAY) {
                    updateNextTrains();
                }
            }
        });

        scheduleList = (ListView)findViewById(R.id.list_schedule);
        scheduleList.setAdapter(new ScheduleAdapter(this));
        // The clicked position is used as an index into trains, the array given to the adapter.
        // The trip's full train and the station list are passed on to TrainScheduleActivity.
        scheduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (trains == null || position < 0 || position >= trains.length) return;
                TimeSlot trip = trains[position];
                startActivity(TrainScheduleActivity.createIntent(MainActivity.this,
                        scheduleMode.schedule.findTrain(trip.trainName),
                        scheduleMode.schedule.getStations()));
            }
        });

        // Lets the user retarget the countdown. The tapped slot's tag is a trips index, that trip
        // becomes nextTrain, only that slot turns bold and the list scrolls to it. A tag of -1
        // leaves nextTrain unchanged.
        View.OnClickListener nextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextText1.setTypeface(regularFont);
                nextText2.setTypeface(regularFont);
                nextText3.setTypeface(regularFont);

                int pos = (Integer)view.getTag();
                if (trains == null || pos < 0 || pos >= trains.length) return;

                TextView textView = (TextView)view;
                nextTrain = trains[pos];
                textView.setTypeface(boldFont);

                scheduleList.smoothScrollToPosition(pos);
            }
        };

        bottomBar = findViewById(R.id.bottom_bar);
        bottomSpace = findViewById(R.id.bottom_space);

        nextText1 = (TextView)findViewById(R.id.text_next_available_1);
        // Both faces come from the first next-train text's own typeface, so the bold and regular
        // styles share its font family.
        regularFont = Typeface.create(nextText1.getTypeface(), Typeface.NORMAL);
        boldFont = Typeface.create(nextText1.getTypeface(), Typeface.BOLD);
        nextText1.setOnClickListener(nextClickListener);

        nextContainer2 = findViewById(R.id.container_next_available_2);
        nextText2 = (TextView)findViewById(R.id.text_next_available_2);
        nextText2.setOnClickListener(nextClickListener);

        nextContainer3 = findViewById(R.id.container_next_available_3);
        nextText3 = (TextView)findViewById(R.id.text_next_available_3);
        nextText3.setOnClickListener(nextClickListener);

        timeLeftText = (TextView)findViewById(R.id.text_time_left);
        fareText = (TextView)findViewById(R.id.text_fare);

        // The launch intent takes the same path as later intents, so setMode runs only after all
        // views have been looked up.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without an intent or a mode extra, the screen opens on Today.
        DayType mode = DayType.TODAY;
        if (intent != null) {
            String modeString = intent.getStringExtra("mode");
            if (modeString != null) {
                mode = DayType.parse(modeString.toUpperCase());
            }
        }
        setMode(mode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.today:
                setMode(DayType.TODAY);
                return true;
            case R.id.tomorrow:
                setMode(DayType.TOMORROW);
                return true;
            case R.id.weekday:
                setMode(DayType.WEEKDAY);
                return true;
            case R.id.weekend:
                setMode(DayType.WEEKEND);
                return true;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // The countdown stops while the screen is paused; onResume restarts it if a next train is
        // still set.
        stopCountdown();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        startCountdown();
    }

}
