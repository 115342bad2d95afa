/*
 * Base for layer content. It repaints its host view on request and splits drawing into content,
 * which is redrawn only after markDirty, and an overlay, which is drawn on every pass. It also
 * records the last size it was given so that size can be serialized.
 */
package net.obtatia.common.draw.layer;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.obtatia.data.JSONType;

public abstract class BaseLayer implements Invalidatable, JSONType {
    private TextView textView;
    private View view;
    /**
     * Set by markDirty and cleared after drawContent runs, so content is redrawn at most once per
     * markDirty.
     */
    private boolean dirty;
    private int width;
    private int height;

    /**
     * view is the one repainted on invalidate; textView is the one a text layer draws.
     */
    public BaseLayer(View view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawContent(Canvas canvas, Tool tool) {
    }

    public void drawOverlay(Canvas canvas, Tool tool) {
    }

    /**
     * Order matters: content first when dirty, then the overlay, so the overlay always ends up on
     * top.
     */
    public final void draw(Canvas canvas, Tool tool) {
        if (dirty)
            drawDirty(canvas, tool);

        drawOverlay(canvas, tool);
    }

    public final void drawDirty(Canvas canvas, Tool tool) {
        drawContent(canvas, tool);

        dirty = false;
    }

    public boolean onTouch(MotionEvent event, boolean insideBounds) {
        return false;
    }

    @Override public void markDirty() {
        dirty = true;

        invalidate();
    }

    /**
     * postInvalidate schedules the redraw on the UI thread. A layer built without a view ignores
     * repaint requests.
     */
    @Override public void invalidate() {
        if (view == null)
            return;

        view.postInvalidate();
    }

    public boolean needsRedraw() {
        return false;
    }

    public abstract LayerType getType();

    /**
     * Both values are 0 until setSize has been called.
     */
    public org.json.JSONObject toSizeJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("width", width);
        json.put("height", height);

        return json;
    }

    public enum LayerType {
        BITMAP,
        DRAWABLE,
        IMAGE,
        TEXT
    }
}
