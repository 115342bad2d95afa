/*
 * Recolours a drawable to one colour while keeping its shape; null passes through.
 */
package net.obtatia.common.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableTinter {

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the filter off state shared with other drawables from the same
            // resource; SRC_IN keeps the drawable's alpha and replaces its colour.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

}
