/*
 * Holds an ordered list of providers filled by subclasses, finds them by name, and reads
 * per-extension enabled flags from the named preference set. Two registries are equal when their
 * ids are.
 */
package net.obtatia.common.appx;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import net.obtatia.common.AppPreferences;
import net.obtatia.common.BaseApp;

public abstract class ExtensionRegistry {

    protected final List<AppExtensionProvider> extensions = new ArrayList<>();
    private final AppPreferences settings = BaseApp.getComponents().getPreferences();
    private final SharedPreferences prefs = settings.getNamedPreferences("extension");

    public final String getNameAt(int position) {
        return extensions.get(position).name;
    }

    public boolean isEnabled(String name) {
        // The key is enabled.<id>.<name>, for example enabled.home.weather for id home and name
        // weather; a missing key counts as disabled.
        return prefs.getBoolean("enabled." + getId() + '.' + name, false);
    }

    public abstract String getId();

    public final AppExtensionProvider findExtension(String name) {
        // A linear scan that returns the first provider with that name, or null.
        for (AppExtensionProvider ext : extensions) {
            if (ext.name.equals(name)) return ext;
        }
        return null;
    }

    public final int count() {
        return extensions.size();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExtensionRegistry)) return false;
        ExtensionRegistry r = (ExtensionRegistry) o;
        return getId().equals(r.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

}
