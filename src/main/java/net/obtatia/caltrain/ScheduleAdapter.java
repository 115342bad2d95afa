/*
 * Feeds TimeSlot rows to an Android list: setTrips swaps the array and notifies the list, and
 * getView fills a reused or newly inflated row through a RowHolder kept in its tag, coloring it by
 * train name and adding the travel time.
 */
package net.obtatia.caltrain;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.obtatia.timetable.model.TimeSlot;

class ScheduleAdapter extends BaseAdapter {
	private final Context context;
	private TimeSlot[] trips;

	public ScheduleAdapter(Context context) {
		this.context = context;
	}

	public void setTrips(TimeSlot[] trips) {
		this.trips = trips;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        // A null array, as before the first setTrips call, counts as an empty list.
        return trips == null ? 0 : trips.length;
    }

    @Override
    public Object getItem(int position) {
		return trips == null ? null : trips[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

		// The holder is attached only when a row is inflated; recycled rows already carry it in
		// their tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.main_schedule_list_row, null, false);

			TextView departureText = (TextView) view
					.findViewById(R.id.text_depart);
			TextView arrivalText = (TextView) view
					.findViewById(R.id.text_arrive);
			TextView infoText = (TextView) view.findViewById(R.id.text_train_info);

			RowHolder holder = new RowHolder(view, departureText, arrivalText, infoText);

			view.setTag(holder);
		}

        TimeSlot trip = (TimeSlot) getItem(position);
		RowHolder holder = (RowHolder) view.getTag();

		// The train name must be non-empty, since its first character picks the background color
		// below.
		char trainType = trip.trainName.charAt(0);

		Resources res = context.getResources();

		int bg;

		switch (trainType) {
		case '2':
			bg = res.getColor(R.color.colorTrainLimited);
			break;
		case '3':
		case '8':
			bg = res.getColor(R.color.colorTrainBullet);
			break;
		default:
			bg = res.getColor(R.color.colorTrainLocal);
			break;
		}

		holder.root.setBackgroundColor(bg);
		holder.departText.setText(ScheduleUtils
				.formatTime(trip.departureTime));
		holder.arriveText.setText(ScheduleUtils.formatTime(trip.arrivalTime));

		// Times are HHMM integers converted to minutes: arrival 915 and departure 850 give 555 -
		// 530 = 25.
		int travelTime = (((trip.arrivalTime / 100) * 60) + (trip.arrivalTime % 100))
				- (((trip.departureTime / 100) * 60) + (trip.departureTime % 100));

		// A 25-minute trip on train 305 reads "#305 • 25m", with " • SAT" added for Saturday-only
		// trains.
		String info = String.format("#%s \u2022 %dm", trip.trainName,
				travelTime);

		if (trip.saturdayOnly) {
			info += " \u2022 SAT";
		}

		holder.infoText.setText(info);

		return view;
    }

	private static class RowHolder {
		public RowHolder(View root, TextView departText, TextView arriveText,
				TextView infoText) {
			this.root = root;
			this.departText = departText;
			this.arriveText = arriveText;
			this.infoText = infoText;
		}

		public final View root;
		public final TextView departText;
		public final TextView arriveText;
		public final TextView infoText;
	}
}
