/*
 * Chooses the MQTT broker host from shared preferences, in the same way HttpConfig does for HTTP.
 */
package net.obtatia.common.mqtt;

import android.content.SharedPreferences;

public class MqttConfig {
    private SharedPreferences prefs;

    public MqttConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getHostMode() {
        // The mode is stored as a string and defaults to "0". A non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(prefs.getString("mqtt_host", Integer.toString(0)));
    }

    // 1: user override, 2: local network host, anything else: default server
    public String getHost() {
        switch (getHostMode()) {
            case 1: return getHostOverride();
            case 2: return "192.168.86.59";
            default: return "203.0.113.10";
        }
    }

    public String getHostOverride() {
        return prefs.getString("mqtt_host_override", "203.0.113.10");
    }
}
