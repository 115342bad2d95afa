/*
 * Weekend timetable whose chosen stations are stored in the weekend settings keys, separate from
 * the weekday ones, with the north station id as the default arrival and the south one as the
 * default departure.
 */
package net.obtatia.caltrain;

import net.obtatia.timetable.model.Timetable;

class WeekendSchedule extends Timetable {
	private final SettingsStore settings = SettingsStore.getInstance();

	public WeekendSchedule(org.json.JSONObject json) {
		super(json);
	}

	@Override
	public String getArriveStationId() {
		return settings.getWeekendArriveStation(getNorthStationId());
	}

	@Override
	public void setArriveStationId(String stationId) {
		settings.setWeekendArriveStation(stationId);
	}

	@Override
	public String getDepartStationId() {
		return settings.getWeekendDepartStation(getSouthStationId());
	}

	@Override
	public void setDepartStationId(String stationId) {
		settings.setWeekendDepartStation(stationId);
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
