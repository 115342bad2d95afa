/*
 * Top-level container that pairs a fixed width and height with the root group layer, and
 * serializes them together.
 */
package net.obtatia.common.draw.layer;

import net.obtatia.data.JSONType;

public class Drawing implements JSONType {
    /**
     * Set only by the constructor. Resizing the layers leaves it unchanged.
     */
    private int width;

    private int height;

    private GroupLayer rootLayer;

    public Drawing(int width, int height, GroupLayer rootLayer) {
        this.width = width;
        this.height = height;
        this.rootLayer = rootLayer;
    }

    public GroupLayer getRootLayer() {
        return rootLayer;
    }

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("width", width);
        json.put("height", height);
        json.put("rootLayer", rootLayer.toJSON());

        return json;
    }
}
