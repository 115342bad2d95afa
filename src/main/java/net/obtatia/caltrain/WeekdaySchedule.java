package net.obtatia.caltrain;

import net.obtatia.timetable.model.Timetable;

/**
 * Weekday station picks live in their own settings keys. Primary defaults to the north station id
 * and secondary to the south one.
 */
class WeekdaySchedule extends Timetable {
	private final SettingsStore settings = SettingsStore.recordFirstLaunch();

	public WeekdaySchedule(org.json.JSONObject json) {
		super(json);
	}

	@Override
	public String getPrimaryName() {
		return settings.getWeekdayArriveStation(getNorthStationId());
	}

	@Override
	public void setPrimaryName(String stationName) {
		settings.setWeekdayArriveStation(stationName);
	}

	@Override
	public String getSecondaryName() {
		return settings.getWeekdayDepartStation(getSouthStationId());
	}

	@Override
	public void setSecondaryName(String stationName) {
		settings.setWeekdayDepartStation(stationName);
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
