package net.obtatia.caltrain;

import net.obtatia.timetable.model.Timetable;

/**
 * Uses separate settings keys from WeekdaySchedule, so weekend picks never overwrite weekday ones.
 * Only its south prefix differs.
 */
class WeekendSchedule extends Timetable {
	private final SettingsStore settings = SettingsStore.recordFirstLaunch();

	public WeekendSchedule(org.json.JSONObject json) {
		super(json);
	}

	@Override
	public String getPrimaryName() {
		return settings.getWeekendArriveStation(getNorthStationId());
	}

	@Override
	public void setPrimaryName(String stationName) {
		settings.setWeekendArriveStation(stationName);
	}

	@Override
	public String getSecondaryName() {
		return settings.getWeekendDepartStation(getSouthStationId());
	}

	@Override
	public void setSecondaryName(String stationName) {
		settings.setWeekendDepartStation(stationName);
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
