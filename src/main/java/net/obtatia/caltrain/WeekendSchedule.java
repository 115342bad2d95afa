package net.obtatia.caltrain;

import net.obtatia.timetable.model.Timetable;

/**
 * Uses separate settings keys from WeekdaySchedule, so weekend picks never overwrite weekday ones.
 * Only its south prefix differs.
 */
class WeekendSchedule extends Timetable {
	private final Settings settings = Settings.getInstance();

	public WeekendSchedule(org.a.c json) {
		super(json);
	}

	@Override
	public String getPrimaryName() {
		return settings.getWeekendPrimary(getNorthStationId());
	}

	@Override
	public void setPrimaryName(String stationName) {
		settings.setWeekendPrimary(stationName);
	}

	@Override
	public String getSecondaryName() {
		return settings.getWeekendSecondary(getSouthStationId());
	}

	@Override
	public void setSecondaryName(String stationName) {
		settings.setWeekendSecondary(stationName);
	}

	@Override
	public String getNorthPrefix() {
		return "San Francisco";
	}

	@Override
	public String getSouthPrefix() {
		return "SJ Diridon";
	}
}
