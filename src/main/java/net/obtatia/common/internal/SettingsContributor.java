package net.obtatia.common.internal;

import android.content.Context;
import android.preference.PreferenceScreen;

public interface SettingsContributor {

    /**
     * The only caller shown passes the channel settings activity and its root screen.
     */
    void addPreferences(Context context, PreferenceScreen screen);

}
