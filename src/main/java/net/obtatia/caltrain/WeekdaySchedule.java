package net.obtatia.caltrain;

import net.obtatia.timetable.model.Timetable;

/**
 * Weekday station picks live in their own settings keys. The arrival station defaults to the north
 * station id and the departure station to the south one.
 */
class WeekdaySchedule extends Timetable {
	private final SettingsStore settings = SettingsStore.getInstance();

	public WeekdaySchedule(org.json.JSONObject json) {
		super(json);
	}

	@Override
	public String getArriveStationId() {
		return settings.getWeekdayArriveStation(getNorthStationId());
	}

	@Override
	public void setArriveStationId(String stationId) {
		settings.setWeekdayArriveStation(stationId);
	}

	@Override
	public String getDepartStationId() {
		return settings.getWeekdayDepartStation(getSouthStationId());
	}

	@Override
	public void setDepartStationId(String stationId) {
		settings.setWeekdayDepartStation(stationId);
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
