/*
 * Tests the internal settings screens and the configuration they feed. Choices made on the channel
 * settings screen are written to the "channel" preferences file. HttpConfig, MqttConfig and
 * PushTokenManager read from that same file, so values set on the screen reach the crash-report
 * request and the push registration state. PushApp registers a PushTokenManager so that the
 * notification settings screen has one to show.
 */
package net.obtatia.common.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import net.obtatia.caltrain.MainApp;
import net.obtatia.common.AppComponents;
import net.obtatia.common.AppPreferences;
import net.obtatia.common.http.CrashReporter;
import net.obtatia.common.http.HttpConfig;
import net.obtatia.common.mqtt.MqttConfig;
import net.obtatia.common.push.PushTokenManager;

import okhttp3.Request;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InternalSettingsTest {

    /** The app with a push token manager on the "channel" preferences, as an app offering push would give. */
    public static class PushApp extends MainApp {
        @Override
        protected void initialize() {
            // super.initialize runs first so the base components exist before their preferences
            // are wrapped.
            super.initialize();
            final AppComponents base = getComponents();
            final SharedPreferences prefs = channelPrefs();
            final PushTokenManager manager = new PushTokenManager(prefs, new MqttConfig(prefs)) {};
            // The replacement components return the push manager and pass preferences through to
            // the base components.
            registerService(AppComponents.class, new AppComponents.AppComponentAdapter() {
                @Override
                public PushTokenManager getPushTokenManager() {
                    return manager;
                }

                @Override
                public AppPreferences getPreferences() {
                    return base.getPreferences();
                }
            });
        }
    }

    /**
     * The named preferences file shared by the channel screens, the two configs and the push
     * manager.
     */
    private static SharedPreferences channelPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.getNamedPrefsName("channel"), Context.MODE_PRIVATE);
    }

    private static InternalChannelSettingsActivity openChannelSettings() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(InternalChannelSettingsActivity.class,
                new Intent(app, InternalChannelSettingsActivity.class)).setup().get();
    }

    @Test
    public void channelSettingsShowHttpAndMqttHostChoices() {
        PreferenceScreen screen = openChannelSettings().getPreferenceScreen();
        assertEquals("HTTP", screen.getPreference(0).getTitle().toString());
        assertEquals("MQTT", screen.getPreference(1).getTitle().toString());
        for (String key : new String[]{"http_host", "mqtt_host"}) {
            ListPreference hosts = (ListPreference) screen.findPreference(key);
            assertArrayEquals(new String[]{"Default server", "Host override", "Local network host"}, hosts.getEntries());
            assertArrayEquals(new String[]{"0", "1", "2"}, hosts.getEntryValues());
        }
    }

    @Test
    public void hostsChosenOnTheScreenReachTheConfigsAndCrashRequest() throws Exception {
        PreferenceScreen screen = openChannelSettings().getPreferenceScreen();
        ((ListPreference) screen.findPreference("http_host")).setValue("1");
        ((EditTextPreference) screen.findPreference("http_host_override")).setText("crash.example.test");
        ((ListPreference) screen.findPreference("mqtt_host")).setValue("1");
        ((EditTextPreference) screen.findPreference("mqtt_host_override")).setText("mqtt.example.test");

        // Configs are built only after the screen has written the values, so they read the chosen
        // overrides from the shared file.
        final HttpConfig http = new HttpConfig(channelPrefs()) {};
        assertEquals("crash.example.test", http.getHost());
        assertEquals("mqtt.example.test", new MqttConfig(channelPrefs()).getHost());

        // Sets the crash reporter's config and builds a request with a one-key JSON log, without
        // sending anything.
        Request request = new CrashReporter() {
            Request build() {
                config = http;
                return buildRequest("crash_log", new JSONObject().put("a", 1));
            }
        }.build();
        // The request goes by POST to the override host on port 8081, with the name passed as the
        // path, and its body carries the log under the key "nq".
        assertEquals("http://crash.example.test:8081/crash_log", request.url().toString());
        assertEquals("POST", request.method());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals(1, new JSONObject(body.readUtf8()).getJSONObject("nq").getInt("a"));
    }

    @Test
    @Config(application = PushApp.class)
    public void notificationSettingsShowTokenStateAndClearIt() {
        channelPrefs().edit().putString("token", "t-1").commit();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceScreen screen = Robolectric.buildActivity(InternalNotificationSettingsActivity.class,
                new Intent(app, InternalNotificationSettingsActivity.class)).setup().get().getPreferenceScreen();
        Preference token = screen.getPreference(0);
        assertEquals("t-1", token.getSummary().toString());

        screen.getPreference(1).getOnPreferenceClickListener().onPreferenceClick(screen.getPreference(1));
        assertFalse(channelPrefs().contains("token"));
    }

    @Test
    public void pushTokenChangeResetsRegistrationPerMqttHost() {
        SharedPreferences prefs = channelPrefs();
        prefs.edit().putString("mqtt_host", "1").putString("mqtt_host_override", "mqtt.example.test")
                .putString("token", "t-1").putBoolean("registered/mqtt.example.test", true).commit();
        PushTokenManager manager = new PushTokenManager(prefs, new MqttConfig(prefs)) {};

        manager.setToken("t-1");
        assertTrue(prefs.getBoolean("registered/mqtt.example.test", false));

        manager.setToken("t-2");
        assertEquals("t-2", manager.getToken());
        assertFalse(prefs.getBoolean("registered/mqtt.example.test", true));

        manager.setRegistered(true);
        manager.setToken("");
        assertFalse(manager.hasToken());
        assertFalse(prefs.getBoolean("registered/mqtt.example.test", true));
    }
}
