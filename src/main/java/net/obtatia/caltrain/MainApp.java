package net.obtatia.caltrain;

import net.obtatia.common.AppComponents;
import net.obtatia.common.AppPreferences;
import net.obtatia.common.BaseApp;

/**
 * Stores itself in instance as soon as it is constructed.
 */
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
        // Both lookups return the process-wide SettingsStore. Code going through AppComponents and
        // code using SettingsStore directly therefore share one preferences object.
        registerService(AppComponents.class, new AppComponents.AppComponentAdapter() {

            public SettingsStore getSettingsStore() {
                return SettingsStore.recordFirstLaunch();
            }

            @Override
            public AppPreferences getPreferences() {
                return getSettingsStore();
            }
        });
    }

}
