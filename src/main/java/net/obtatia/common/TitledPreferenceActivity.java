/*
 * Applies the app theme chosen from AppPreferences to a preference activity and shows the screen
 * title with an up arrow. It records the dark-theme and font-size values when created. On each
 * resume it recreates itself if either value now differs, so a theme change made elsewhere takes
 * effect on return.
 */
package net.obtatia.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import net.obtatia.common.util.Formatter;

/**
 * Base implementation for preference screen Activities.
 * Applies the theme and sets the title on the action bar.
 */
public abstract class TitledPreferenceActivity
    extends AppCompatPreferenceActivity {

  private final AppPreferences preferences = BaseApp.getComponents().getPreferences();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean wasDarkTheme;
  private int wasFontSize;

  /**
   * Getter for activity title.
   * @return activity title
   */
  protected abstract String getScreenTitle();

  protected void copyToClipboard(final Context context, final String text) { Formatter.copyToClipboard(context, text); }

  protected boolean shouldUseDarkActionBar() { return false; }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    wasDarkTheme = preferences.isDarkTheme();
    wasFontSize = preferences.getFontSize();
    // The theme must be set before super.onCreate, because the theme in force when the views are
    // built is the one they use.
    setTheme(preferences.getThemeResId(shouldUseDarkActionBar()));
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up arrow simply finishes this activity rather than navigating to a declared parent.
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Done after super.onPostCreate, which forwards to the delegate before the support action bar
    // is used.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(getScreenTitle());
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (preferences.isThemeChanged(wasDarkTheme, wasFontSize)) {
      recreate();
    }
  }
}
