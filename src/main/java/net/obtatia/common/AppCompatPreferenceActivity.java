package net.obtatia.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PreferenceActivity that routes content, menu inflation, action bar access and lifecycle calls
 * through one AppCompatDelegate. This gives subclasses an AppCompat ActionBar.
 */
public abstract class AppCompatPreferenceActivity
    extends PreferenceActivity {

  private AppCompatDelegate delegate;

  /**
   * Created on first use and then reused, so every override below talks to the same delegate, even
   * calls made before onCreate.
   */
  private AppCompatDelegate getDelegate() {
    if (delegate == null) {
      delegate = AppCompatDelegate.a(this, null);
    }
    return delegate;
  }

  @Override
  public void addContentView(final View view, final ViewGroup.LayoutParams params) {
    getDelegate().b(view, params);
  }

  public ActionBar getSupportActionBar() {
    return getDelegate().a();
  }

  @Override
  public MenuInflater getMenuInflater() {
    return getDelegate().b();
  }

  @Override
  public void invalidateOptionsMenu() {
    getDelegate().f();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    getDelegate().a(newConfig);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Delegate calls come before super.onCreate here. The matching calls in onPostCreate, onStop
    // and onDestroy come after super.
    getDelegate().i();
    getDelegate().a(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getDelegate().g();
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getDelegate().b(savedInstanceState);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    getDelegate().e();
  }

  @Override
  protected void onStop() {
    super.onStop();
    getDelegate().d();
  }

  @Override
  protected void onTitleChanged(final CharSequence title, final int color) {
    super.onTitleChanged(title, color);
    getDelegate().a(title);
  }

  /**
   * All setContentView variants and addContentView go to the delegate and never call super.
   */
  @Override
  public void setContentView(final int layoutResID) {
    getDelegate().b(layoutResID);
  }

  @Override
  public void setContentView(final View view) {
    getDelegate().a(view);
  }

  @Override
  public void setContentView(final View view, final ViewGroup.LayoutParams params) {
    getDelegate().a(view, params);
  }
}
