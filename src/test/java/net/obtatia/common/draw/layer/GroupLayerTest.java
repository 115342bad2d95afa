/*
 * Tests name lookup and ordering in a nested GroupLayer tree: root holds a, inner and b; inner
 * holds g2, and g2 holds deep.
 */
package net.obtatia.common.draw.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupLayerTest {

    @Test
    public void lookupAndOrder() {
        Layer a = new Layer("a", null);
        Layer deep = new Layer("deep", null);
        GroupLayer g2 = new GroupLayer("g2", Arrays.asList(deep));
        GroupLayer inner = new GroupLayer("inner", Arrays.<Layer>asList(g2));
        Layer b = new Layer("b", null);
        GroupLayer root = new GroupLayer("root", Arrays.asList(a, inner, b));

        // findLayer without a flag sees only direct children. With true it finds g2, one group
        // down, but still not deep, which sits two groups down.
        assertSame(b, root.findLayer("b"));
        assertNull(root.findLayer("g2"));
        assertSame(g2, root.findLayer("g2", true));
        assertNull(root.findLayer("deep", true));

        // Unlike findLayer, getLayers(true) walks the whole tree depth first, parents before
        // children. Its reversed form is that list back to front.
        assertArrayEquals(new Layer[]{a, inner, b}, root.getLayers(false));
        assertArrayEquals(new Layer[]{b, inner, a}, root.getLayers(false, true));
        // Two calls must return the same array instance, so callers must not modify the result.
        assertSame(root.getLayers(false), root.getLayers(false));
        assertArrayEquals(new Layer[]{a, inner, g2, deep, b}, root.getLayers(true));
        assertArrayEquals(new Layer[]{b, deep, g2, inner, a}, root.getLayers(true, true));
    }
}
