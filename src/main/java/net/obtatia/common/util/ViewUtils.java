/*
 * Bounds a float to [min, max]; clamp(5, 0, 3) gives 3.
 */
package net.obtatia.common.util;

public class ViewUtils {

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
