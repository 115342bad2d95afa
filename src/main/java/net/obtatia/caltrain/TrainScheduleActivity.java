/*
 * Shows every stop of one train. The caller passes the train and the full station list through
 * createIntent, and onCreate orders those stations along the train's direction and lists each one
 * with the train's time there. Station ids must parse as integers, because the sort compares them
 * as numbers.
 */
package net.obtatia.caltrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.obtatia.common.BaseActivity;
import net.obtatia.timetable.model.Station;
import net.obtatia.timetable.model.Train;

public class TrainScheduleActivity extends BaseActivity {

    /**
     * Both values travel as Serializable extras, and onCreate reads them back under the same
     * "train" and "stations" keys.
     */
    public static Intent createIntent(Context context, Train train, Station[] stations) {
        Intent intent = new Intent(context, TrainScheduleActivity.class);
        intent.putExtra("train", train);
        intent.putExtra("stations", stations);
        return intent;
    }

    private ListView scheduleList;

    @Override
    protected boolean shouldUseDarkActionBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_schedule);

        final Train train = (Train)getIntent().getSerializableExtra("train");
        ActionBar actionBar = getSupportActionBar();
        // Only the first three characters of the train name appear in the title, so the name must
        // be at least that long.
        actionBar.setTitle(String.format("Train #%s", train.name.substring(0, 3)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The array comes back typed as Serializable[], so it is copied into a new Station[]
        // before sorting, and the sort then works on the copy.
        Serializable[] originalStations = (Serializable[])getIntent().getSerializableExtra("stations");
        final Station[] stations = Arrays.copyOf(
                originalStations, originalStations.length, Station[].class);

        Arrays.sort(stations, new Comparator<Station>() {
            @Override
            public int compare(Station station1, Station station2) {
                // Northbound lists ids ascending and any other direction descending: ids "3", "1",
                // "2" give 1, 2, 3 northbound and 3, 2, 1 otherwise.
                return train.direction == Train.Direction.NORTHBOUND ?
                        Integer.parseInt(station1.id) - Integer.parseInt(station2.id) :
                        Integer.parseInt(station2.id) - Integer.parseInt(station1.id);
            }
        });

        scheduleList = (ListView)findViewById(R.id.list_schedule);
        scheduleList.setAdapter(new StopListAdapter(this, train, stations));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Fixed list adapter whose rows are built once from the sorted stations, so row order is stop
     * order.
     */
    private static class StopListAdapter extends BaseAdapter {

        private final Context context;
        private final Row[] rows;

        public StopListAdapter(Context context,
                               Train train, Station[] stations) {
            this.context = context;

            List<Row> rows = new ArrayList<>(stations.length);
            for (Station station : stations) {
                // Each station gets a row with whatever getStopTime returns for it.
                rows.add(new Row(station.name, train.getStopTime(station.id)));
            }
            this.rows = rows.toArray(new Row[0]);
        }

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public Object getItem(int i) {
            return rows[i];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int pos, View cell, ViewGroup parent) {
            // A new cell is inflated only when none is recycled. Its text views are looked up once
            // and kept in a RowHolder tag, which reused cells hand back below.
            if (cell == null) {
                cell = LayoutInflater.from(context).inflate(
                        R.layout.train_schedule_list_row, null, false);
                cell.setTag(new RowHolder(cell,
                        (TextView)cell.findViewById(R.id.text_name),
                        (TextView)cell.findViewById(R.id.text_time)));
            }

            Row row = (Row)getItem(pos);
            RowHolder holder = (RowHolder)cell.getTag();
            holder.nameText.setText(row.name);
            // The stop value goes through the same formatter MainActivity uses for hhmm departure
            // times.
            holder.timeText.setText(ScheduleUtils.formatTime(row.minutes));

            return cell;
        }

        private static class Row {
            public final String name;
            /**
             * Value from getStopTime, passed unchanged to ScheduleUtils.formatTime.
             */
            public final int minutes;

            public Row(String name, int minutes) {
                this.name = name;
                this.minutes = minutes;
            }
        }

        private static class RowHolder {
            public final View rowView;
            public final TextView nameText;
            public final TextView timeText;

            public RowHolder(View rowView, TextView nameText, TextView timeText) {
                this.rowView = rowView;
                this.nameText = nameText;
                this.timeText = timeText;
            }
        }
    }

}
