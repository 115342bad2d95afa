/*
 * Tells whether an activity can still take UI work, from its finishing and destroyed flags.
 */
package net.obtatia.common.util;

import android.app.Activity;

public class ActivityUtils {

    /**
     * False once the activity is finishing or destroyed.
     */
    public static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
