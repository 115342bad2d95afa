/*
 * Loads the route's timetables and fare options from the bundled schedule.json asset and keeps
 * them in a lazily created singleton. The JSON's weekday object becomes the primary timetable and
 * its weekend object the secondary.
 */
package net.obtatia.caltrain;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.obtatia.common.BaseApp;
import net.obtatia.timetable.app.RouteConfig;
import net.obtatia.timetable.model.Timetable;
import net.obtatia.timetable.model.TimetableOptions;

public class ScheduleLoader extends RouteConfig {
	private static ScheduleLoader instance;

	public ScheduleLoader(Timetable weekday, Timetable weekend,
			TimetableOptions fare) {
		super(weekday, weekend, fare);
	}

	private static RouteConfig loadSchedule(InputStream in) throws IOException,
			org.json.JSONException {
		StringBuilder out = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line + "\n");
		}

		reader.close();

		org.json.JSONObject json = new org.json.JSONObject(out.toString());

		// Each of the three keys must be present; a missing key throws JSONException, which
		// getInstance catches.
		Timetable weekday = new WeekdaySchedule(json.getJSONObject("weekday"));
		Timetable weekend = new WeekendSchedule(json.getJSONObject("weekend"));
		TimetableOptions fare = new TimetableOptions(json.getJSONObject("fare"));

		return new RouteConfig(weekday, weekend, fare);
	}

	public static ScheduleLoader getInstance() {
		if (instance != null) {
			return instance;
		}

		RouteConfig config = null;

		try {
			AssetManager assets = BaseApp.getContext().getAssets();

			config = loadSchedule(assets.open("schedule.json"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}

		// On a read or parse failure instance stays null and null is returned, so the next call
		// tries loading again.
		if (config != null) {
			// The singleton is built from the parsed config's three fields.
			instance = new ScheduleLoader(config.primaryTimetable,
					config.secondaryTimetable, config.options);
		}

		return instance;
	}
}
