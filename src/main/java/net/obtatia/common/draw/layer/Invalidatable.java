/*
 * Repaint contract a tool uses to ask its host for an overlay repaint or a content redraw.
 */
package net.obtatia.common.draw.layer;

public interface Invalidatable {
    void invalidate();
    void markDirty();
}
