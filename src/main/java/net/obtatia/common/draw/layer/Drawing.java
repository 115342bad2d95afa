package net.obtatia.common.draw.layer;

import net.obtatia.data.JSONType;

/**
 * toJSON requires rootLayer to be set.
 */
public class Drawing implements JSONType {
    private int width;

    private int height;

    private GroupLayer rootLayer;

    public GroupLayer getRootLayer() {
        return rootLayer;
    }

    @Override
    public org.a.c toJSON() {
        org.a.c json = new org.a.c();
        json.b("width", width);
        json.b("height", height);
        json.a("rootLayer", rootLayer.toJSON());

        return json;
    }
}
