package net.obtatia.caltrain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.obtatia.common.appx.AppExtensionController;
import net.obtatia.common.appx.ExtensionContext;
import net.obtatia.common.ui.ListViewUtils;
import net.obtatia.timetable.model.Station;
import net.obtatia.timetable.model.TimeSlot;

/**
 * Shows today's trips between the two chosen stations and saves the chosen pair back to the
 * timetable's settings.
 */
public class ScheduleExtension extends AppExtensionController {
	private final SettingsStore settings = SettingsStore.getInstance();
	private final ScheduleLoader schedule = ScheduleLoader.getInstance();
	private ExtensionHolder holder;
	private int feedItemFormat;

	public ScheduleExtension(Context context, ExtensionContext extensionContext, String key, String label) {
		super(context, extensionContext, key, label);
	}

	private void setFeedItemFormat(int feedItemFormat) {
		this.feedItemFormat = feedItemFormat;
	}

	private void showTrips(Station departStation, Station arriveStation) {
		ScheduleAdapter adapter = (ScheduleAdapter) holder.scheduleList
				.getAdapter();

		final DayType mode = DayType.TODAY;

		TimeSlot[] trips = ScheduleUtils.findTrips(mode, departStation,
				arriveStation);

		// Sorting has to come before findUpcomingIndex, which assumes ascending departure order.
		// Departures are HHMM values, so 755 sorts before 1205.
		Arrays.sort(trips, new Comparator<TimeSlot>() {
			@Override
			public int compare(TimeSlot lhs, TimeSlot rhs) {
				return lhs.departureTime - rhs.departureTime;
			}
		});

		// This is trips.length when every trip has departed and 0 for an empty array. A limit
		// then leaves no trips, so the list is emptied rather than kept from the last pair.
		int nextIndex = ScheduleUtils.findUpcomingIndex(trips);

		// Number of upcoming trips to show; 0 shows all of them
		int limit;

		if (AppConfig.variant == 0) {
			switch (feedItemFormat) {
			default:
				limit = 3;
				break;
			case 1:
				limit = 1;
				break;
			case 2:
				limit = 0;
				break;
			}
		} else {
			limit = 0;
		}

		if (nextIndex >= 0) {
			if (limit > 0) {
				List<TimeSlot> newTrips = new ArrayList<>(limit);

				// Copies at most limit trips starting at nextIndex. For example, nextIndex 5,
				// limit 3 and length 7 keeps trips 5 and 6.
				for (int i = nextIndex; i < trips.length; i++) {
					if (i < nextIndex + limit) {
						newTrips.add(trips[i]);
					} else {
						break;
					}
				}

				trips = newTrips.toArray(new TimeSlot[0]);
			}

			adapter.setTrips(trips);
			ListViewUtils.refresh(holder.scheduleList);
		}

		// The departure station is saved as the depart id and the arrival station as the arrive
		// id. updateDay reads them back with the same pairing.
		mode.schedule.setDepartStationId(departStation.id);
		mode.schedule.setArriveStationId(arriveStation.id);
	}

	private void updateDay(DayType mode) {
		holder.stationBar.setMode(mode);

		Station departStation = ScheduleUtils.findStation(mode,
				mode.schedule.getDepartStationId());
		Station arriveStation = ScheduleUtils.findStation(mode,
				mode.schedule.getArriveStationId());

		showTrips(departStation, arriveStation);
	}

    @Override
    public void populate(ViewGroup content) {
		holder = ExtensionHolder.createHolder(context, content);
		holder.stationBar.setListener(new ChooseStationBar.StationChangeListener() {
			@Override
			public void onStationsChanged(Station from, Station to) {
				showTrips(from, to);
			}
		});
		content.addView(holder.root);

		// The feed item format setting must hold an integer string, or Integer.parseInt throws
		// NumberFormatException.
		// The format must be set before updateDay, because showTrips reads it to pick the limit.
		setFeedItemFormat(Integer.parseInt(settings.getFeedItemFormat()));
		updateDay(DayType.TODAY);
	}

	public static class ExtensionHolder {
		public static ExtensionHolder createHolder(Context context,
				ViewGroup parent) {
			// The view is not attached here, so the parent only supplies layout params.
			// populate adds root itself.
			View root = LayoutInflater.from(context).inflate(
					R.layout.caltrain_app_extension_view_content, parent,
					false);

			ChooseStationBar stationBar = (ChooseStationBar) root
					.findViewById(R.id.choose_station_bar);
			ListView scheduleList = (ListView) root
					.findViewById(R.id.list_schedule);

			// showTrips casts this adapter back to ScheduleAdapter.
			scheduleList.setAdapter(new ScheduleAdapter(context));

			return new ExtensionHolder(root, stationBar, scheduleList);
		}

		public ExtensionHolder(View root, ChooseStationBar stationBar,
				ListView scheduleList) {
			this.root = root;
			this.stationBar = stationBar;
			this.scheduleList = scheduleList;
		}

		public final View root;
		public final ChooseStationBar stationBar;
		public final ListView scheduleList;
	}
}
