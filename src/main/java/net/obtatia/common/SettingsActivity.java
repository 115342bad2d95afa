/*
 * Builds the settings screen in code: a share category with an invite entry, a help-and-support
 * category with help, about and build entries, and an extension category with a preview entry that
 * appears only in dev mode. Each entry starts an intent; the help and about intents come from
 * subclasses, and the build entry toggles dev mode instead. onCreate points the preference manager
 * at the app's preference file before building the screen.
 */
package net.obtatia.common;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import net.obtatia.common.invite.InviteIntents;

@SuppressWarnings("deprecation")
public abstract class SettingsActivity extends TitledPreferenceActivity {

  /**
   * Resolved when the activity object is constructed, so AppComponents must already be registered
   * in BaseApp by then.
   */
  private final AppPreferences settings = BaseApp.getComponents().getPreferences();
  
  private void addInviteItem(PreferenceGroup pg) {
    final Preference option = new Preference(this);
    option.setTitle(R.string.invite_friend);
    option.setSummary(R.string.invite_friend_summary);
    // Returning true marks the click as handled.
    option.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(InviteIntents.create(SettingsActivity.this));
        return true;
      }
    });

    pg.addPreference(option);
  }

  private void addHelpItem(PreferenceGroup pg) {
    final Preference option = new Preference(this);
    option.setTitle(R.string.help);
    option.setSummary(R.string.help_summary);
    option.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(getHelpIntent());
        return true;
      }
    });

    pg.addPreference(option);
  }

  private void addAboutItem(PreferenceGroup pg) {
    final Preference option = new Preference(this);
    option.setTitle(R.string.about);
    option.setSummary(R.string.about_summary);
    option.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(getAboutIntent());
        return true;
      }
    });

    pg.addPreference(option);
  }

  private void addBuildItem(PreferenceGroup pg) {
    final Preference option = new Preference(this);
    option.setTitle(R.string.build);
    option.setSummary("Release - v2");
    option.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      // The count lives in this listener, so it lasts only as long as the current screen.
      private int clicks = 0;

      @Override
      public boolean onPreferenceClick(Preference preference) {
        clicks++;

        // Every third click flips dev mode: clicks 3, 6 and 9 toggle it, and the others do
        // nothing.
        if ((clicks % 3) == 0) {
          final boolean newValue = !settings.isDevMode();
          settings.setDevMode(newValue);

          Toast.makeText(SettingsActivity.this, "Dev mode " + (newValue ? "ON" : "OFF"), Toast.LENGTH_LONG).show();
        }

        return true;
      }
    });

    pg.addPreference(option);
  }

  private void addPreviewItem(PreferenceGroup pg) {
    final Preference option = new Preference(this);
    option.setTitle(R.string.show_preview);
    option.setSummary(R.string.show_previewx_summary);
    option.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        startActivity(getPreviewIntent());
        return true;
      }
    });

    pg.addPreference(option);
  }

  @Override
  protected String getScreenTitle() {
    return getString(R.string.settings);
  }

  /**
   * Subclasses can override this to change the screen; calling super keeps the standard
   * categories.
   */
  protected void populateScreen(PreferenceScreen screen) {

    PreferenceCategory share = new PreferenceCategory(this);
    share.setTitle(R.string.share);
    screen.addPreference(share);
    addInviteItem(share);

    PreferenceCategory help = new PreferenceCategory(this);
    help.setTitle(R.string.help_support);
    screen.addPreference(help);
    addHelpItem(help);
    addAboutItem(help);
    addBuildItem(help);

    // Checked only while the screen is built, so toggling dev mode from the build entry shows or
    // hides this category only the next time the screen is created.
    if (settings.isDevMode()) {
      PreferenceCategory extension = new PreferenceCategory(this);
      extension.setTitle(R.string.extension);
      screen.addPreference(extension);
      addPreviewItem(extension);
    }
  }

  protected abstract Intent getHelpIntent();

  protected abstract Intent getAboutIntent();

  protected Intent getPreviewIntent() {
    return null;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Set before any preference is created, so the entries read and write the app's named
    // preference file rather than the default one.
    getPreferenceManager().setSharedPreferencesName(AppPreferences.getPrefsName());

    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    setPreferenceScreen(screen);
    populateScreen(screen);
  }

}
