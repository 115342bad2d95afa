/*
 * Lets a framework PreferenceActivity use the AppCompat support library's action bar and theming.
 * It does this by routing content, menu, title and lifecycle calls to an AppCompatDelegate. The
 * delegate is created on first use and kept for the activity's lifetime. onCreate sets up the
 * delegate before super.onCreate, and the later lifecycle hooks call super first and then forward
 * to the delegate.
 */
package net.obtatia.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AppCompatPreferenceActivity
    extends PreferenceActivity {

  private AppCompatDelegate delegate;

  /**
   * Creates the delegate on first call and reuses it afterwards; the null argument means no
   * AppCompatCallback is passed.
   */
  private AppCompatDelegate getDelegate() {
    if (delegate == null) {
      delegate = AppCompatDelegate.create(this, null);
    }
    return delegate;
  }

  @Override
  public void addContentView(final View view, final ViewGroup.LayoutParams params) {
    getDelegate().addContentView(view, params);
  }

  public ActionBar getSupportActionBar() {
    return getDelegate().getSupportActionBar();
  }

  @Override
  public MenuInflater getMenuInflater() {
    return getDelegate().getMenuInflater();
  }

  @Override
  public void invalidateOptionsMenu() {
    getDelegate().invalidateOptionsMenu();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    getDelegate().onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The view factory must be installed before super.onCreate so that views inflated afterwards
    // are created through AppCompat.
    getDelegate().installViewFactory();
    getDelegate().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getDelegate().onDestroy();
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getDelegate().onPostCreate(savedInstanceState);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    getDelegate().onPostResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    getDelegate().onStop();
  }

  @Override
  protected void onTitleChanged(final CharSequence title, final int color) {
    super.onTitleChanged(title, color);
    // Copies the title into the delegate so the support action bar shows it, not only the
    // framework title.
    getDelegate().setTitle(title);
  }

  @Override
  public void setContentView(final int layoutResID) {
    // Goes to the delegate rather than super so the content is placed inside the AppCompat decor
    // that holds the support action bar.
    getDelegate().setContentView(layoutResID);
  }

  @Override
  public void setContentView(final View view) {
    getDelegate().setContentView(view);
  }

  @Override
  public void setContentView(final View view, final ViewGroup.LayoutParams params) {
    getDelegate().setContentView(view, params);
  }
}
