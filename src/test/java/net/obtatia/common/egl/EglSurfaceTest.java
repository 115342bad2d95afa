/*
 * Checks that an EglWindowSurface can hold only one EGL surface at a time.
 */
package net.obtatia.common.egl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EglSurfaceTest {

    @Test(expected = IllegalStateException.class)
    public void oneSurfaceAtATime() {
        EglWindowSurface surface = new EglWindowSurface(new EglCore(), 4, 4);
        // After destroy, the first createSurface succeeds; the second must throw
        // IllegalStateException because a surface already exists.
        surface.makeCurrent();
        surface.destroy();
        surface.createSurface(8, 8);
        surface.createSurface(8, 8);
    }
}
