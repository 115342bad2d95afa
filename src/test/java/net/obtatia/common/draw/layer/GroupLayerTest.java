package net.obtatia.common.draw.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GroupLayerTest {

    private static <T extends Layer> T named(T layer, String name, Layer... children) {
        ReflectionHelpers.setField(Layer.class, layer, "name", name);
        if (layer instanceof GroupLayer) {
            ReflectionHelpers.setField(GroupLayer.class, layer, "children", Arrays.asList(children));
        }
        return layer;
    }

    @Test
    public void lookupAndOrder() {
        Layer a = named(new Layer(), "a");
        Layer deep = named(new Layer(), "deep");
        GroupLayer inner = named(new GroupLayer(), "inner", named(new GroupLayer(), "g2", deep));
        Layer b = named(new Layer(), "b");
        GroupLayer root = named(new GroupLayer(), "root", a, inner, b);

        assertSame(b, root.findLayer("b"));
        assertNull(root.findLayer("g2"));
        assertSame(inner.getLayers(false)[0], root.findLayer("g2", true));
        assertNull(root.findLayer("deep", true));

        assertArrayEquals(new Layer[]{a, inner, b}, root.getLayers(false));
        assertArrayEquals(new Layer[]{b, inner, a}, root.getLayers(false, true));
        assertSame(root.getLayers(false), root.getLayers(false));
        Layer g2 = inner.getLayers(false)[0];
        assertArrayEquals(new Layer[]{a, inner, g2, deep, b}, root.getLayers(true));
        assertArrayEquals(new Layer[]{b, deep, g2, inner, a}, root.getLayers(true, true));
    }
}
