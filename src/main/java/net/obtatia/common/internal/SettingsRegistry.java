/*
 * Static map from a settings category name to the contributors that extend its screen.
 */
package net.obtatia.common.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsRegistry {

    private static Map<String, Set<SettingsContributor>> contributors = new HashMap<String, Set<SettingsContributor>>();

    /**
     * Returns a new array on each call, empty for an unknown category, so callers can loop without
     * a null check; order follows the set's iteration.
     */
    public static SettingsContributor[] getContributors(String category) {
        Set<SettingsContributor> categoryContributors = contributors.get(category);

        if (categoryContributors == null) {
            return new SettingsContributor[0];
        } else {
            return categoryContributors.toArray(new SettingsContributor[0]);
        }
    }

}
