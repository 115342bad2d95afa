/*
 * Builds an internal notification screen with two rows backed by the app's PushTokenManager,
 * fetched once when the activity is constructed. One row shows the current push token, or an
 * unregistered label, and copies it to the clipboard on tap; the other clears the stored token.
 */
package net.obtatia.common.internal;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import net.obtatia.common.BaseApp;
import net.obtatia.common.R;
import net.obtatia.common.TitledPreferenceActivity;
import net.obtatia.common.push.PushTokenManager;

public class InternalNotificationSettingsActivity extends TitledPreferenceActivity {

    private final PushTokenManager pushTokenManager = BaseApp.getComponents().getPushTokenManager();

    @Override
    protected String getScreenTitle() {
        return getString(R.string.notification);
    }

    private void addTokenPreference(PreferenceGroup groupPref) {
        // Stays null when no token is held, which selects the unregistered summary and makes a tap
        // copy null.
        String token = null;

        if (pushTokenManager.hasToken()) {
            token = pushTokenManager.getToken();
        }

        Preference pref = new Preference(this);

        pref.setTitle(R.string.token);
        pref.setSummary(token == null ? getString(R.string.token_unregistered) : token);

        // The anonymous listener needs a final variable; it fixes the value read when the screen
        // was built.
        final String tokenCopy = token;

        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                copyToClipboard(InternalNotificationSettingsActivity.this, tokenCopy);
                return true;
            }

        });

        groupPref.addPreference(pref);
    }

    private void addClearTokenPreference(PreferenceGroup groupPref) {
        Preference pref = new Preference(this);

        pref.setTitle(R.string.clear_token);
        pref.setSummary(R.string.clear_token_summary);

        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Clearing does not touch the token row, so its summary and copy value keep the
                // old token until the activity is recreated.
                pushTokenManager.setToken(null);
                return true;
            }

        });

        groupPref.addPreference(pref);
    }

    private void addPreferences(PreferenceScreen rootPref) {
        addTokenPreference(rootPref);
        addClearTokenPreference(rootPref);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceScreen rootPref = getPreferenceManager().createPreferenceScreen(this);

        setPreferenceScreen(rootPref);

        addPreferences(rootPref);
    }

}
