package net.obtatia.common.egl;

public class EglWindowSurface extends EglSurfaceWrapper {

    /**
     * Creates the EGL surface with the given size.
     */
    public EglWindowSurface(EglCore host, int width, int height) {
        // The surface is made at construction through createOffscreenSurface, so it always exists
        // right after this.
        super(host);
        createSurface(width, height);
    }

    /**
     * Releases the surface
     */
    public void destroy() {
        // Same as release; afterwards createSurface may be called again.
        release();
    }

}
