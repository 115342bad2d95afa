/*
 * Builds the internal channel settings screen entirely in code and saves it to the preferences
 * file that AppPreferences names for "channel". onCreate selects that file, attaches an empty root
 * screen and then fills it. It adds an HTTP category and an MQTT category, each with a three-way
 * host choice and a free-text override. Last come the preferences that contributors registered
 * under "channel" in SettingsRegistry add.
 */
package net.obtatia.common.internal;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.InputType;

import net.obtatia.common.AppPreferences;
import net.obtatia.common.R;
import net.obtatia.common.TitledPreferenceActivity;

public class InternalChannelSettingsActivity extends TitledPreferenceActivity {

    @Override
    protected String getScreenTitle() {
        return getString(R.string.channel);
    }

    /**
     * The list stores the chosen entry's value, so the preference holds the string "0", "1" or
     * "2", paired by position with the default, override and localhost labels; readers must parse
     * it as text.
     */
    private void addHttpHostPreference(PreferenceGroup groupPref) {
        ListPreference pref = new ListPreference(this);

        pref.setKey("http_host");
        pref.setTitle(R.string.http_server_host);
        pref.setSummary(R.string.http_server_host_summary);
        pref.setEntries(new String[]{getString(R.string.http_host_default), getString(R.string.http_host_override),
                getString(R.string.http_host_localhost)});
        pref.setEntryValues(new String[]{Integer.toString(0),
                Integer.toString(1), Integer.toString(2)});

        groupPref.addPreference(pref);
    }

    /**
     * Edits http_host_override as one line of plain text; nothing here checks the host format.
     */
    private void addHttpHostOverridePreference(PreferenceGroup groupPref) {
        EditTextPreference pref = new EditTextPreference(this);

        pref.setKey("http_host_override");
        pref.setTitle(R.string.http_host);
        pref.setDialogTitle(R.string.http_host_dialog_title);
        pref.getEditText().setHint(R.string.http_host_dialog_hint);
        pref.getEditText().setSingleLine(true);
        pref.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        groupPref.addPreference(pref);
    }

    /**
     * Same three string values as the HTTP list, kept under its own mqtt_host key.
     */
    private void addMqttHostPreference(PreferenceGroup groupPref) {
        ListPreference pref = new ListPreference(this);

        pref.setKey("mqtt_host");
        pref.setTitle(R.string.mqtt_server_host);
        pref.setSummary(R.string.mqtt_server_host_summary);
        pref.setEntries(new String[]{getString(R.string.mqtt_host_default), getString(R.string.mqtt_host_override),
                getString(R.string.mqtt_host_localhost)});
        pref.setEntryValues(new String[]{Integer.toString(0),
                Integer.toString(1), Integer.toString(2)});

        groupPref.addPreference(pref);
    }

    private void addMqttHostOverridePreference(PreferenceGroup groupPref) {
        EditTextPreference pref = new EditTextPreference(this);

        pref.setKey("mqtt_host_override");
        pref.setTitle(R.string.mqtt_host);
        pref.setDialogTitle(R.string.mqtt_host_dialog_title);
        pref.getEditText().setHint(R.string.mqtt_host_dialog_hint);
        pref.getEditText().setSingleLine(true);
        pref.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        groupPref.addPreference(pref);
    }

    private void addPreferences(PreferenceScreen rootPref) {
        PreferenceCategory http = new PreferenceCategory(this);

        http.setTitle(R.string.http);

        // The category is attached to the root before its children are added, since a preference
        // added to a group takes the group's preference manager.
        rootPref.addPreference(http);

        addHttpHostPreference(http);
        addHttpHostOverridePreference(http);

        PreferenceCategory mqtt = new PreferenceCategory(this);

        mqtt.setTitle(R.string.mqtt);

        rootPref.addPreference(mqtt);

        addMqttHostPreference(mqtt);
        addMqttHostOverridePreference(mqtt);

        // Contributors run last, so their preferences appear below the MQTT category; with none
        // registered the loop gets an empty array and adds nothing.
        for (SettingsContributor sc : SettingsRegistry.getContributors("channel")) {
            sc.addPreferences(this, rootPref);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before createPreferenceScreen and the additions so every keyed preference
        // reads and writes the channel file rather than the default one.
        getPreferenceManager().setSharedPreferencesName(AppPreferences.getNamedPrefsName("channel"));

        PreferenceScreen rootPref = getPreferenceManager().createPreferenceScreen(this);

        setPreferenceScreen(rootPref);

        addPreferences(rootPref);
    }

}
