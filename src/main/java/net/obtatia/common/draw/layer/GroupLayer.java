/*
 * Layer node that holds an ordered list of child layers and no content of its own. It forwards
 * drawing and sizing to its children and finds children by name. It hands out the children as
 * arrays, either direct only or flattened depth-first, and either order reversed.
 */
package net.obtatia.common.draw.layer;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;

import net.obtatia.data.util.JsonUtils;

public class GroupLayer extends Layer {
    private List<Layer> children;
    /**
     * Built on the first non-flattened getLayers call and never rebuilt. Later changes to the
     * children list do not show in it, and callers get its arrays directly, so they must not write
     * into them.
     */
    private LayerCache cache;

    public GroupLayer(String name, List<Layer> children) {
        super(name, null);
        this.children = children;
    }

    private static Layer[] reverseArray(Layer[] layers) {
        Layer[] newArray = new Layer[layers.length];
        for (int i = 0; i < layers.length; i++)
            newArray[i] = layers[layers.length - i - 1];

        return newArray;
    }

    /**
     * Depth-first, with each group directly followed by its descendants. Example: [A, G(B, C), D]
     * gives [A, G, B, C, D], and reversed gives [D, C, B, G, A].
     */
    private List<Layer> flattenChildren() {
        List<Layer> result = new LinkedList<>();

        for (Layer layer : children) {
            result.add(layer);

            if (layer instanceof GroupLayer)
                result.addAll(((GroupLayer) layer).flattenChildren());
        }

        return result;
    }

    public Layer findLayer(String layerName) {
        return findLayer(layerName, false);
    }
    /**
     * Returns the first direct child with the name. With flatten, it also searches each child
     * group's own direct children, but only one level down, since the nested call passes false.
     */
    public Layer findLayer(String layerName, boolean flatten) {
        for (Layer layer : children) {
            if (layer.getName().equals(layerName))
                return layer;

            if (flatten && (layer instanceof GroupLayer)) {
                Layer result = ((GroupLayer) layer).findLayer(layerName, false);
                if (result != null)
                    return result;
            }
        }

        return null;
    }

    @Override
    public void draw(Canvas canvas, Tool tool) {
        // Later children paint over earlier ones.
        for (Layer layer : children)
            layer.draw(canvas, tool);
    }

    @Override
    public void setSize(int width, int height) {
        for (Layer layer : children)
            layer.setSize(width, height);
    }

    public Layer[] getLayers(boolean flatten) {
        return getLayers(flatten, false);
    }
    public Layer[] getLayers(boolean flatten, boolean reverse) {
        if (flatten) {
            Layer[] flattened = flattenChildren().toArray(new Layer[0]);
            return reverse ? reverseArray(flattened) : flattened;
        } else {
            if (cache == null)
                cache = new LayerCache(children.toArray(new Layer[children.size()]));

            return reverse ? cache.reversedLayers : cache.layers;
        }
    }

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("name", getName());
        json.put("subLayers", JsonUtils.toJsonArray(getLayers(false)));

        return json;
    }

    private static class LayerCache {
        public final Layer[] layers;
        public final Layer[] reversedLayers;

        private LayerCache(Layer[] layers) {
            this.layers = layers;
            this.reversedLayers = reverseArray(layers);
        }
    }
}
