/*
 * Holds the app's single extension registry, created lazily on the first getInstance call. Its
 * private constructor registers exactly one provider into the inherited extensions list. That
 * provider builds a ScheduleExtension controller for a host context and supplies fixed display
 * info from string and drawable resources. It also gives one intent that opens the full schedule
 * and one that opens the extension's settings.
 */
package net.obtatia.caltrain;

import android.content.Context;
import android.content.Intent;

import net.obtatia.common.appx.AppExtensionController;
import net.obtatia.common.appx.AppExtensionInfo;
import net.obtatia.common.appx.AppExtensionProvider;
import net.obtatia.common.appx.ExtensionContext;
import net.obtatia.common.appx.ExtensionRegistry;

public class CaltrainExtension extends ExtensionRegistry {

    private static CaltrainExtension instance;

    public static CaltrainExtension getInstance() {
        if (instance == null) {
            instance = new CaltrainExtension();
        }
        return instance;
    }

    @Override
    public String getId() {
        return "net.obtatia.caltrain";
    }

    private CaltrainExtension() {
        // The group id comes from getId and the name is "caltrain". MainApp enables the extension
        // under a preference key built from these same two strings.
        extensions.add(new AppExtensionProvider(getId(), "caltrain") {

            @Override
            public AppExtensionController
                    createController(Context context, ExtensionContext callback) {
                return new ScheduleExtension(context, callback, groupId, name);
            }

            @Override
            public AppExtensionInfo getInfo() {
                return new AppExtensionInfo(R.string.net_obtatia_caltrain_app_name,
                        R.string.net_obtatia_provider_name,
                        R.string.net_obtatia_caltrain_short_description,
                        R.string.net_obtatia_caltrain_long_description,
                        R.drawable.ic_net_obtatia_caltrain,
                        "net.obtatia.caltrain",
                        true,
                        true,
                        null);
            }

            @Override
            public Intent getSeeAllIntent() {
                Intent intent = new Intent("net.obtatia.caltrain.intent.action.ACTION_VIEW_SCHEDULE");
                // MainActivity.onNewIntent upper-cases this extra and parses it as a DayType, so
                // "today" opens the Today view.
                intent.putExtra("mode", "today");
                return intent;
            }

            @Override
            public Intent getSettingsIntent() {
                return new Intent("net.obtatia.caltrain.intent.action.ACTION_APP_EXTENSION_SETTINGS");
            }
        });
    }

}
