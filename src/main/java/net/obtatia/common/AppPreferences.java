package net.obtatia.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores layout preferences, crash log, first launch time.
 */
public class AppPreferences {

  /**
   * Rows: 0 default, 1 dark, 2 dark action bar. Columns are indexed by getFontSize(): 0 small, 1
   * medium, 2 large.
   */
  private static int[][] themeResIds = {
      {R.style.MainTheme_App_Small,
          R.style.MainTheme_App_Medium,
          R.style.MainTheme_App_Large},

      {R.style.MainTheme_App_Dark_Small,
          R.style.MainTheme_App_Dark_Medium,
          R.style.MainTheme_App_Dark_Large},

      {R.style.MainTheme_App_DarkActionBar_Small,
          R.style.MainTheme_App_DarkActionBar_Medium,
          R.style.MainTheme_App_DarkActionBar_Large}
  };
  protected final Context context;
  protected final SharedPreferences prefs;

  /**
   * Constructor of AppPreferences. Preferences context is used to access preferences' shared
   * preferences and then Shared preferences is responsible for getting preference's values
   * and applying them.
   *
   * @param context context to use for preferences
   */
  public AppPreferences(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    // Runs on every construction, but only writes when no time is stored yet.
    recordFirstLaunch();
  }

  private void recordFirstLaunch() {
    long firstLaunchTime = prefs.getLong("first_launch_time", 0);
    // 0 means unset, the same default getFirstLaunchTime() returns.
    if (firstLaunchTime == 0) {
      // record first launch time
      prefs.edit().putLong("first_launch_time", System.currentTimeMillis()).apply();
    }
  }

  /**
   * Getter to get string preferences name.
   * It is used to access preferences' shared preferences.
   * @return preferences' name
   */
  public static String getPrefsName() {
    return "app.prefs";
  }

  /**
   * Getter to get string named preferences name.<br/>
   * It is used to access named preferences' shared preferences.
   * @return named Preferences' name
   */
  public static String getNamedPrefsName(String name) {
    // For example, "cart" gives "app.prefs.cart", a file separate from the main "app.prefs".
    return "app.prefs." + name;
  }

  /**
   * Getter to get named shared preferences by name of it.
   *
   * @param name name of shared preferences
   * @return {@link SharedPreferences}
   */
  public SharedPreferences getNamedPreferences(String name) {
    return context.getSharedPreferences(getNamedPrefsName(name), Context.MODE_PRIVATE);
  }

  /**
   * Registers shared preferences change listener,
   * which listens to changes in the preferences.
   *
   * @param listener the callback that will run
   */
  public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Setter for dev mode.
   * @param isDev boolean inidcator to setting preference state
   */
  public void setDevMode(boolean isDev) {
    prefs.edit().putBoolean("dev", isDev).apply();
  }

  /**
   * Compares recorded values with current ones.
   */
  public boolean isThemeChanged(final boolean darkTheme, final int fontSize) {
    final boolean themeChanged = darkTheme != isDarkTheme();
    final boolean fontChanged = fontSize != getFontSize();
    return themeChanged || fontChanged;
  }

  /**
   * Getter for theme's resource id.
   *
   * @return theme's resource id
   */
  public int getThemeResId(boolean darkActionBar) {
    // Dark theme wins over darkActionBar. The flag only selects row 2 when the light theme is in
    // use.
    if (isDarkTheme()) {
      return themeResIds[1][getFontSize()];
    } else if (darkActionBar) {
      return themeResIds[2][getFontSize()];
    } else {
      return themeResIds[0][getFontSize()];
    }
  }

  /**
   * Unregisters shared preferences change listener.
   *
   * @param listener callback which listens to changes
   */
  public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    prefs.unregisterOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Getter for application's first launch time.
   * @return first launch time
   */
  public long getFirstLaunchTime() {
    return prefs.getLong("first_launch_time", 0);
  }

  /**
   * Getter to get boolean indicator to the dev mode.
   *
   * @return boolean indicator
   */
  public boolean isDevMode() {
    return prefs.getBoolean("dev", false);
  }


  /**
   * Removes only the crash_log key; other settings stay.
   */
  public void clearCrashLog() {
    prefs.edit().remove("crash_log").apply();
  }

  /**
   * Getter to check is current theme is dark.
   *
   * @return boolean indicator to dark theme
   */
  public boolean isDarkTheme() {
    return prefs.getBoolean("use_dark_theme", false);
  }

  /**
   * Getter for saved font size.
   *
   * @return font size
   */
  public int getFontSize() {
    // Stored as a string with default "1" (medium). It must parse to 0, 1 or 2 to index
    // themeResIds; a non-numeric value throws NumberFormatException.
    return Integer.parseInt(prefs.getString("font_size", "1"));
  }

}
