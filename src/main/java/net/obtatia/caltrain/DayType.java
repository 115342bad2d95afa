/*
 * Holds four fixed day choices, each a label resource and the timetable it reads; the static block
 * assigns timetables once at class load, and parse maps text to a choice.
 */
package net.obtatia.caltrain;

import java.util.Calendar;

import net.obtatia.data.util.StringUtils;
import net.obtatia.timetable.model.Timetable;

public final class DayType {
	public static final DayType TODAY = new DayType(R.string.today);
	public static final DayType TOMORROW = new DayType(R.string.tomorrow);
	public static final DayType WEEKDAY = new DayType(R.string.weekday);
	public static final DayType WEEKEND = new DayType(R.string.weekend);

	public final int labelRes;
	public Timetable schedule;

	DayType(int labelRes) {
		this.labelRes = labelRes;
	}

	static {
		try {
			ScheduleLoader schedule = ScheduleLoader.getInstance();
			Calendar cal = Calendar.getInstance();

			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

			// The weekday is read only once, so TODAY and TOMORROW keep this pick for the life of
			// the process: on a Friday, TODAY gets the weekday timetable and TOMORROW the weekend
			// one.
			TODAY.schedule = (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) ? schedule.secondaryTimetable
					: schedule.primaryTimetable;
			TOMORROW.schedule = (dayOfWeek == Calendar.FRIDAY || dayOfWeek == Calendar.SATURDAY) ? schedule.secondaryTimetable
					: schedule.primaryTimetable;
			WEEKDAY.schedule = schedule.primaryTimetable;
			WEEKEND.schedule = schedule.secondaryTimetable;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DayType parse(String mode) {
		if (StringUtils.isEmpty(mode)) {
			return null;
		}
		// Case is ignored; empty or unknown text gives null.
		switch (mode.toLowerCase()) {
		case "today":
			return TODAY;
		case "tomorrow":
			return TOMORROW;
		case "weekday":
			return WEEKDAY;
		case "weekend":
			return WEEKEND;
		}

		return null;
	}
}
