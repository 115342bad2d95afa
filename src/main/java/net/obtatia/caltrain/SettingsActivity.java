/*
 * Settings screen that keeps the base settings content, uses a dark action bar, opens this app's
 * ExtensionPreviewActivity for previews, and sends help and about to view intents for a browser to
 * handle.
 */
package net.obtatia.caltrain;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceScreen;

public class SettingsActivity extends net.obtatia.common.SettingsActivity {

    @Override
    protected void populateScreen(PreferenceScreen screen) {
        super.populateScreen(screen);
    }

    @Override
    protected boolean shouldUseDarkActionBar() {
        return true;
    }

    @Override
    protected Intent getPreviewIntent() {
        return new Intent(this, ExtensionPreviewActivity.class);
    }

    @Override
    protected Intent getHelpIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/weather/help"));
    }

    @Override
    protected Intent getAboutIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/weather/about"));
    }
}
