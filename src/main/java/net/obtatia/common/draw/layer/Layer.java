/*
 * Named node in the layer tree that wraps an optional BaseLayer. It forwards drawing, touches,
 * sizing and the redraw query to that BaseLayer and serializes its name and type. With no
 * BaseLayer, each call does nothing or returns false.
 */
package net.obtatia.common.draw.layer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import net.obtatia.data.JSONType;

public class Layer implements JSONType {
    private String name;

    /**
     * Null for group layers, which handle their children themselves.
     */
    private BaseLayer content;

    public Layer(String name, BaseLayer content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void draw(Canvas canvas, Tool tool) {
        if (content != null)
            content.draw(canvas, tool);
    }

    public boolean onTouch(MotionEvent event, boolean insideBounds) {
        if (content != null)
            return content.onTouch(event, insideBounds);

        return false;
    }

    public void setSize(int width, int height) {
        if (content != null)
            content.setSize(width, height);
    }

    public BaseLayer getContent() {
        return content;
    }

    public boolean needsRedraw() {
        if (content != null)
            return content.needsRedraw();

        return false;
    }

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("name", getName());

        boolean isComposite = this instanceof GroupLayer;
        json.put("isComposite", isComposite);

        // Non-composite layers need non-null content here, because its type and JSON are read
        // unconditionally.
        if (!isComposite) {
            json.put("canvasType", content.getType().toString());
            json.put("canvas", content.toJSON());
        }

        return json;
    }
}
