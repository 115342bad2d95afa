/*
 * Chooses the HTTP server host from shared preferences and fixes the port at 8081.
 */
package net.obtatia.common.http;

import android.content.SharedPreferences;

public abstract class HttpConfig {
    private SharedPreferences prefs;

    public HttpConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getHostMode() {
        // The mode is stored as a string and defaults to "0". A non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(prefs.getString("http_host", Integer.toString(0)));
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
        return prefs.getString("http_host_override", "203.0.113.10");
    }

    public int getPort() {
        return 8081;
    }
}
