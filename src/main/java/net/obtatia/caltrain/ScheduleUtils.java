/*
 * Helpers for the schedule list: findTrips collects trains serving a station pair,
 * findUpcomingIndex locates the next departure in that result, findStation resolves a stored id,
 * and formatTime renders HHMM integers for display.
 */
package net.obtatia.caltrain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obtatia.timetable.model.Station;
import net.obtatia.timetable.model.TimeSlot;
import net.obtatia.timetable.model.Train;

public class ScheduleUtils {
	public static int findUpcomingIndex(TimeSlot[] trips) {
		final Calendar cal = Calendar.getInstance();

		int nowHour = cal.get(Calendar.HOUR_OF_DAY);
		int nowMinute = cal.get(Calendar.MINUTE);

		// Trips must be sorted by departure; the scan runs from the end, stops at the last
		// departed trip and returns the index after it. With departures 800, 900, 1000 at 9:30 it
		// returns 2; a trip departing in the current minute still counts as upcoming.
		int i = trips.length;

		while (--i >= 0) {
			TimeSlot trip = trips[i];

			int hours = trip.departureTime / 100;
			int minutes = trip.departureTime % 100;

			if ((hours < nowHour) ||
				((hours == nowHour) && (minutes < nowMinute))) {
				i++;

				break;
			}
		}

		// No trip has departed yet, so the first one is the next
		if (i < 0) {
			i = 0;
		}

		return i;
	}

	public static String formatTime(int time) {
		if (time <= 0) {
			return "-";
		} else {
			int hours = time / 100;
			int minutes = time % 100;

			StringBuilder out = new StringBuilder();

			// Hour 0 shows as 12 and hours above 12 lose 12: 1345 gives 1:45p, 30 gives 12:30a,
			// 2415 gives 12:15a and 1200 gives 12:00p.
			if (hours == 0) {
				out.append(12);
			} else if ((hours <= 0) || (hours > 12)) {
				out.append(hours - 12);
			} else {
				out.append(hours);
			}

			out.append(":").append(String.format("%02d", minutes));

			if ((hours == 0) || (hours == 24) || (hours < 12)) {
				out.append("a");
			} else {
				out.append("p");
			}

			return out.toString();
		}
	}

	/**
	 * Exact id match. Returns null when no station matches.
	 */
	public static Station findStation(DayType mode, String id) {
		for (Station station : mode.schedule.getStations()) {
			if (station.id.equals(id)) {
				return station;
			}
		}

		return null;
	}

	public static TimeSlot[] findTrips(DayType mode, Station departStation,
			Station arriveStation) {
		List<TimeSlot> trips = new ArrayList<>();
		Train[] route = mode.schedule.getTrains();

		final Calendar cal = Calendar.getInstance();

		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		for (Train train : route) {
			boolean skip = false;

			// Saturday-only trains appear only for today on a Saturday or tomorrow on a Friday.
			// Weekday and weekend modes always keep them.
			if (train.saturdayOnly) {
				if (mode == DayType.TODAY) {
					skip = (dayOfWeek != Calendar.SATURDAY);
				} else if (mode == DayType.TOMORROW) {
					skip = (dayOfWeek != Calendar.FRIDAY);
				}
			}

			if (!skip) {
				int departTime = train.getStopTime(departStation.id);
				int arriveTime = train.getStopTime(arriveStation.id);

				// A negative stop time excludes the train, and arrival must come after departure,
				// so only trains reaching the arrival station after the departure station are
				// kept.
				if ((departTime >= 0) && (arriveTime >= 0)
						&& (arriveTime > departTime)) {
					trips.add(new TimeSlot(train.name,
							train.saturdayOnly, departTime, arriveTime));
				}
			}
		}

		return trips.toArray(new TimeSlot[0]);
	}
}
