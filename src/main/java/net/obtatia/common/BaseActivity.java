package net.obtatia.common;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import net.obtatia.common.promotion.Promotion;
import net.obtatia.common.promotion.PromotionManager;
import net.obtatia.common.util.DeviceUtils;
import net.obtatia.data.util.CastUtils;

/**
 * Basic implementation for all activities. Applies the theme from
 * {@link AppPreferences} and shows internal settings menu item
 * when dev mode is enabled.
 */
public abstract class BaseActivity
    extends AppCompatActivity {

  private final AppPreferences appPreferences = BaseApp.getComponents().getPreferences();
  /**
   * Bound to the main looper, so post and postDelayed run on the UI thread whichever thread calls
   * them.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final PromotionManager promotionManager = PromotionManager.getInstance();
  private boolean darkTheme;
  private int fontSize;

  /**
   * Casts result of {@link #findViewById} to given class and returns the view.
   *
   * @param viewId id of the view
   * @param <T>    view to cast
   * @return casted view
   */
  public <T extends View> T findView(final int viewId) {
    return CastUtils.cast(findViewById(viewId));
  }

  public void post(Runnable runnable) {
    handler.post(runnable);
  }

  public void postDelayed(Runnable runnable, long delay) {
    handler.postDelayed(runnable, delay);
  }

  /**
   * Adds passed promotions to the PromotionManager.
   *
   * @param promotions promotions
   */
  protected void addPromotions(final Promotion... promotions) {
    promotionManager.addPromotions(getScreenName(), promotions);
  }

  /**
   * Checks permission of target application.
   *
   * @param permission target
   * @return boolean indicator to permission
   */
  @TargetApi(23)
  protected boolean hasPermission(final String permission) {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * By default activities don't use dark action bar.
   *
   * @return boolean indicator that the actionbar is dark
   */
  protected boolean shouldUseDarkActionBar() {
    return false;
  }

  /**
   * Checks is device have connected to the internet.
   *
   * @return indicator to device's connection
   */
  public boolean isConnected() {
    return DeviceUtils.isNetworkConnected(this);
  }

  /**
   * Screen name used to group promotions of this activity.
   *
   * @return screen name
   */
  public String getScreenName() {
    return "unknown";
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The theme must be set before super.onCreate to reach the inflated views. The values it came
    // from are kept for the check in onResume.
    darkTheme = appPreferences.isDarkTheme();
    fontSize = appPreferences.getFontSize();
    setTheme(appPreferences.getThemeResId(shouldUseDarkActionBar()));
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // Returning false shows no options menu unless dev mode is on.
    if (appPreferences.isDevMode()) {
      getMenuInflater().inflate(R.menu.base_menu, menu);
      return true;
    }
    return false;
  }

  @Override
  protected void onDestroy() {
    // Activities that don't override getScreenName share the "unknown" group, so destroying one
    // removes that group for all of them.
    promotionManager.removeGroup(getScreenName());
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final int id = item.getItemId();

    // Home goes through onBackPressed, so BasePagerActivity steps back a page before finishing.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    } else if (id == R.id.internal_settings) {
      BaseApp.getComponents().openInternalSettings(this);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Settings may have changed while another screen was on top. recreate applies the new theme,
    // and promotions wait for the recreated instance.
    if (appPreferences.isThemeChanged(darkTheme, fontSize)) {
      recreate();
    } else {
      promotionManager.showPromotions(getScreenName());
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
