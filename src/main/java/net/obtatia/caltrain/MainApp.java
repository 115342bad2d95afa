/*
 * Application class that stores itself as the shared app instance and initializes Fresco. It then
 * registers an AppComponents service backed by the SettingsStore singleton. Last, it marks the
 * app's own extension as enabled, under a key built from the group id and name that
 * CaltrainExtension registers.
 */
package net.obtatia.caltrain;

import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.obtatia.common.AppComponents;
import net.obtatia.common.AppPreferences;
import net.obtatia.common.BaseApp;
import net.obtatia.common.internal.InternalChannelSettingsActivity;

public class MainApp extends BaseApp {

    public MainApp() {
        instance = this;
    }

    @Override
    protected String getAppName() {
        return getContext().getString(R.string.net_obtatia_caltrain_app_name);
    }

    @Override
    protected void initialize() {
        // ListItem rows and the sticker views hold SimpleDraweeViews, which need Fresco first.
        Fresco.initialize(this);
        // getPreferences returns the same SettingsStore singleton the activities use, and
        // openInternalSettings starts the internal channel settings screen from whatever context
        // asks.
        registerService(AppComponents.class, new AppComponents.AppComponentAdapter() {

            public SettingsStore getSettingsStore() {
                return SettingsStore.getInstance();
            }

            @Override
            public AppPreferences getPreferences() {
                return getSettingsStore();
            }

            @Override
            public void openInternalSettings(Context context) {
                context.startActivity(new Intent(context, InternalChannelSettingsActivity.class));
            }
        });
        // The extension preview lists only enabled extensions; the app enables its own.
        getSharedPreferences(AppPreferences.getNamedPrefsName("extension"), MODE_PRIVATE).edit()
                .putBoolean("enabled.net.obtatia.caltrain.caltrain", true).apply();
    }

}
