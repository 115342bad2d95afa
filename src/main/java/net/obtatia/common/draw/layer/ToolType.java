/*
 * Available tool kinds. Each constant carries the string and drawable resource IDs used for its
 * label and icon.
 */
package net.obtatia.common.draw.layer;

import net.obtatia.common.R;

public enum ToolType {
    PENCIL(R.string.tool_pencil, R.drawable.ic_pencil),
    BRUSH(R.string.tool_brush, R.drawable.ic_brush),
    HIGHLIGHT(R.string.tool_highlight, R.drawable.ic_highlight),
    ERASE(R.string.tool_erase, R.drawable.ic_erase),
    PAINT(R.string.tool_paint, R.drawable.ic_paint);

    public final int nameRes;
    public final int iconRes;

    ToolType(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
