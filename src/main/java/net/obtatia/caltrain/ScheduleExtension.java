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
	private final SettingsStore settings = SettingsStore.recordFirstLaunch();
	private final ScheduleLoader schedule = ScheduleLoader.getInstance();
	private ExtensionHolder holder;
	private int direction;

	public ScheduleExtension(Context context, ExtensionContext app, String extensionId, String prefix) {
		super(context, app, extensionId, prefix);
	}

	private void setDirection(int direction) {
		this.direction = direction;
	}

	private void showTrips(Station northStation, Station southStation) {
		ScheduleAdapter adapter = (ScheduleAdapter) holder.scheduleList
				.getAdapter();

		final DayType mode = DayType.TODAY;

		TimeSlot[] trips = ScheduleUtils.findTrips(mode, northStation,
				southStation);

		// Sorting has to come before findUpcomingIndex, which assumes ascending departure order.
		// Departures are HHMM values, so 755 sorts before 1205.
		Arrays.sort(trips, new Comparator() {
			public int compareByDeparture(TimeSlot lhs, TimeSlot rhs) {
				return lhs.departureMinute - rhs.departureMinute;
			}

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByDeparture((TimeSlot) lhs, (TimeSlot) rhs);
			}
		});

		// This is trips.length when every trip has departed and 0 for an empty array. A limit
		// then leaves no trips, so the list is emptied rather than kept from the last pair.
		int nextIndex = ScheduleUtils.findUpcomingIndex(trips);

		// Number of upcoming trips to show; 0 shows all of them
		int limit;

		if (AppConfig.variant == 0) {
			switch (direction) {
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
				List new_trips = new ArrayList(limit);

				// Copies at most limit trips starting at nextIndex. For example, nextIndex 5,
				// limit 3 and length 7 keeps trips 5 and 6.
				for (int i = nextIndex; i < trips.length; i++) {
					if (i < nextIndex + limit) {
						new_trips.add(trips[i]);
					} else {
						break;
					}
				}

				trips = (TimeSlot[]) new_trips.toArray(new TimeSlot[0]);
			}

			adapter.setTrips(trips);
			ListViewUtils.refresh(holder.scheduleList);
		}

		// The north station is saved as the secondary name and the south station as the primary
		// name. updateDay reads them back with the same pairing.
		mode.schedule.setSecondaryName(northStation.id);
		mode.schedule.setPrimaryName(southStation.id);
	}

	private void updateDay(DayType mode) {
		holder.stationBar.setMode(mode);

		Station northStation = ScheduleUtils.findStation(mode,
				mode.schedule.getSecondaryName());
		Station southStation = ScheduleUtils.findStation(mode,
				mode.schedule.getPrimaryName());

		showTrips(northStation, southStation);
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

		// The direction setting must hold an integer string, or Integer.parseInt throws
		// NumberFormatException.
		int direction = Integer.parseInt(settings.getFeedItemFormat());

		// Direction must be set before updateDay, because showTrips reads it to pick the limit.
		setDirection(direction);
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
