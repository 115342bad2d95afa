/*
 * Builds a settings screen with one Appearance category that holds a list preference for the feed
 * item format, and keeps that preference's summary showing the chosen entry. buildPreferences adds
 * the category and the preference, then registers a change listener with the settings store;
 * onDestroy removes the same listener. The preference writes under the key that
 * SettingsStore.getFeedItemFormat reads, so the stored value drives both the first selection and
 * later summary refreshes.
 */
package net.obtatia.caltrain;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import net.obtatia.common.PreferenceScreenActivity;

public class AppExtensionSettingsActivity extends PreferenceScreenActivity {

    private ListPreference feedFormatPreference;
    private final SettingsStore settingsStore = SettingsStore.getInstance();

    /**
     * Reacts only to the feed format key and ignores changes to any other key. It relies on
     * feedFormatPreference being set, which buildPreferences does before it registers this
     * listener.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener
            preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (key.equals("caltrain.feed_item_format")) {
                feedFormatPreference.setSummary(feedFormatPreference.getEntry());
            }
        }
    };

    private void addFeedFormatPreference(PreferenceGroup screen) {
        feedFormatPreference = new ListPreference(this);
        feedFormatPreference.setTitle(R.string.feed_item_format);
        feedFormatPreference.setEntries(R.array.feed_item_format_entries);
        feedFormatPreference.setEntryValues(R.array.feed_item_format_entry_values);
        feedFormatPreference.setKey("caltrain.feed_item_format");

        // The stored value is used directly as an index, so the entry values must be "0", "1", ...
        // in the same order as the entries. The store's default "0" selects the first entry.
        final int valueIndex = Integer.parseInt(settingsStore.getFeedItemFormat());
        feedFormatPreference.setValueIndex(valueIndex);
        feedFormatPreference.setSummary(feedFormatPreference.getEntry());
        screen.addPreference(feedFormatPreference);
    }

    private void addAppearanceCategory(PreferenceScreen screen) {
        PreferenceCategory appearance = new PreferenceCategory(this);
        appearance.setTitle(R.string.appearance);
        screen.addPreference(appearance);

        addFeedFormatPreference(appearance);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.settings);
    }

    @Override
    protected void buildPreferences(PreferenceScreen screen) {
        addAppearanceCategory(screen);
        settingsStore.registerListener(preferenceListener);
    }

    @Override
    protected void onDestroy() {
        settingsStore.unregisterListener(preferenceListener);
        super.onDestroy();
    }

}
