package net.obtatia.common.internal;

import android.content.Context;
import android.preference.PreferenceScreen;

public interface SettingsContributor {

    /**
     * InternalChannelSettingsActivity calls this with itself and its root screen.
     */
    void addPreferences(Context context, PreferenceScreen screen);

}
