/*
 * Process-wide preference store for this app that adds the feed item format and the weekday and
 * weekend depart and arrive station ids on top of the inherited prefs. Each getter takes a default
 * from the caller, except the format getter, which falls back to "0", the first entry in
 * AppExtensionSettingsActivity. Each setter writes with apply, so the change is queued rather than
 * finished before the call returns.
 */
package net.obtatia.caltrain;

import android.content.Context;

import net.obtatia.common.AppPreferences;
import net.obtatia.common.BaseApp;

public class SettingsStore extends AppPreferences {

    private static volatile SettingsStore instance;

    private SettingsStore(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on a volatile field creates the store once, even with concurrent
     * callers. It reads BaseApp.getContext(), so it must not be called before the application
     * context is set.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(BaseApp.getContext());
                }
            }
        }

        return instance;
    }

    public String getWeekdayDepartStation(String defaultValue) {
        return prefs.getString("weekday_depart_station_id", defaultValue);
    }

    public String getFeedItemFormat() {
        return prefs.getString("caltrain.feed_item_format", "0");
    }

    public void setWeekdayDepartStation(String departStationId) {
        prefs.edit().putString("weekday_depart_station_id", departStationId).apply();
    }

    public String getWeekdayArriveStation(String defaultValue) {
        return prefs.getString("weekday_arrive_station_id", defaultValue);
    }

    public void setWeekdayArriveStation(String arriveStationId) {
        prefs.edit().putString("weekday_arrive_station_id", arriveStationId).apply();
    }

    public String getWeekendDepartStation(String defaultValue) {
        return prefs.getString("weekend_depart_station_id", defaultValue);
    }

    public void setWeekendDepartStation(String departStationId) {
        prefs.edit().putString("weekend_depart_station_id", departStationId).apply();
    }

    public String getWeekendArriveStation(String defaultValue) {
        return prefs.getString("weekend_arrive_station_id", defaultValue);
    }

    public void setWeekendArriveStation(String arriveStationId) {
        prefs.edit().putString("weekend_arrive_station_id", arriveStationId).apply();
    }

}
