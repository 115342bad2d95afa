package net.obtatia.caltrain;

import net.obtatia.timetable.model.Timetable;

/**
 * Weekday station picks live in their own settings keys. Primary defaults to the north station id
 * and secondary to the south one.
 */
class WeekdaySchedule extends Timetable {
	private final Settings settings = Settings.getInstance();

	public WeekdaySchedule(org.a.c json) {
		super(json);
	}

	@Override
	public String getPrimaryName() {
		return settings.getWeekdayPrimary(getNorthStationId());
	}

	@Override
	public void setPrimaryName(String stationName) {
		settings.setWeekdayPrimary(stationName);
	}

	@Override
	public String getSecondaryName() {
		return settings.getWeekdaySecondary(getSouthStationId());
	}

	@Override
	public void setSecondaryName(String stationName) {
		settings.setWeekdaySecondary(stationName);
	}

	@Override
	public String getNorthPrefix() {
		return "San Francisco";
	}

	@Override
	public String getSouthPrefix() {
		return "San Jose";
	}
}
