/*
 * Shows a depart station and an arrive station, each with a zone badge, and lets the user change
 * them by tapping either one to pick from a list or by pressing a swap button. Each text view
 * keeps its current Station as its tag, and swaps and listener callbacks read that tag. setMode
 * must run before the pickers work, because it stores the schedule mode the picker lists stations
 * from and attaches the tap handlers. After each user change the listener, if set, receives the
 * current depart and arrive pair.
 */
package net.obtatia.caltrain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.obtatia.timetable.model.Station;

public class ChooseStationBar extends FrameLayout {

    public interface StationChangeListener {
        void onStationsChanged(Station departStation, Station arriveStation);
    }

    private TextView departText;
    private TextView departBadge;
    private TextView arriveText;
    private TextView arriveBadge;

    /**
     * Source of the station list for the picker; it is null until setMode is called.
     */
    private DayType scheduleMode;

    private StationChangeListener listener;

    public ChooseStationBar(Context context) {
        super(context);
        initViews();
    }

    public ChooseStationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChooseStationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.choose_station_bar_content, this);

        departText = (TextView)findViewById(R.id.text_depart);
        departBadge = (TextView)findViewById(R.id.badge_depart);
        arriveText = (TextView)findViewById(R.id.text_arrive);
        arriveBadge = (TextView)findViewById(R.id.badge_arrive);

        findViewById(R.id.button_swap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tags are read before either is rewritten, since the first setStation call
                // would otherwise overwrite the depart tag that the second call needs.
                Station departStation = (Station)departText.getTag();
                Station arriveStation = (Station)arriveText.getTag();
                setStation(departText, departBadge, arriveStation);
                setStation(arriveText, arriveBadge, departStation);

                if (listener != null) {
                    listener.onStationsChanged(
                            (Station)departText.getTag(),
                            (Station)arriveText.getTag());
                }
            }
        });
    }

    private void bindStationContainer(
            View containerView, final TextView text,
            final TextView badge, Station station) {
        setStation(text, badge, station);
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStationPicker(text, badge);
            }
        });
    }

    private void showStationPicker(final TextView text, final TextView badge) {
        // Reads the stations from the current mode each time the picker opens. The names are built
        // in the same order, so the clicked index maps straight back into this array.
        final Station[] stations = scheduleMode.schedule.getStations();
        CharSequence[] stationNames = new CharSequence[stations.length];
        for (int i = 0; i < stations.length; ++i) {
            stationNames[i] = stations[i].name;
        }
        new AlertDialog.Builder(getContext()).setItems(stationNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichStation) {
                setStation(text, badge, stations[whichStation]);

                if (listener != null) {
                    // Reports both stations, read back from the tags, so the listener gets the
                    // full pair even though only one side changed.
                    listener.onStationsChanged(
                            (Station)departText.getTag(),
                            (Station)arriveText.getTag());
                }
            }
        }).show();
    }

    /**
     * Every station change goes through here, so the tag on a text view always matches the name it
     * shows.
     */
    private void setStation(TextView text, TextView badge, Station station) {
        text.setText(station.name);
        text.setTag(station);
        badge.setText("Zone " + station.zone);
    }

    /**
     * Sets the station without notifying the listener; only the swap button and the picker fire
     * it.
     */
    public void setDepartStation(Station station) {
        setStation(departText, departBadge, station);
    }

    public void setArriveStation(Station station) {
        setStation(arriveText, arriveBadge, station);
    }

    public void setListener(StationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Each call also replaces the container click handlers. The pickers read scheduleMode when
     * they open, so they follow the latest mode.
     */
    public void setMode(DayType scheduleMode) {
        this.scheduleMode = scheduleMode;

        // Set the two station texts and set click handlers for showing station pickers.
        bindStationContainer(
                findViewById(R.id.container_depart),
                departText,
                departBadge,
                ScheduleUtils.findStation(scheduleMode, scheduleMode.schedule.getDepartStationId()));
        bindStationContainer(
                findViewById(R.id.container_arrive),
                arriveText,
                arriveBadge,
                ScheduleUtils.findStation(scheduleMode, scheduleMode.schedule.getArriveStationId()));
    }

}
