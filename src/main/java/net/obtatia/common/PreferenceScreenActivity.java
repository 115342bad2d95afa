/*
 * Builds a settings screen in code. After the base activity is created, it points the preference
 * manager at the app's preferences file, creates an empty screen, attaches it and then lets the
 * subclass add preferences to it.
 */
package net.obtatia.common;

import android.os.Bundle;
import android.preference.PreferenceScreen;

/**
 * Displays {@link PreferenceScreen}.
 *
 * @see PreferenceScreen
 */
public abstract class PreferenceScreenActivity
    extends TitledPreferenceActivity {

  protected final AppPreferences appPrefs = BaseApp.getComponents().getPreferences();

  /**
   * Method to create each preference
   * @param screen preference screen
   */
  protected abstract void buildPreferences(PreferenceScreen screen);

  @Override
  protected String getScreenTitle() {
    return getString(R.string.settings);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the screen is created so the added preferences read and write the "app.prefs"
    // file rather than the default one.
    getPreferenceManager().setSharedPreferencesName(AppPreferences.getPrefsName());
    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    setPreferenceScreen(screen);
    buildPreferences(screen);
  }
}
