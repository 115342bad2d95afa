/*
 * Wraps one offscreen EGL surface created and released through its EglCore host.
 */
package net.obtatia.common.egl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * Surface wrapper for the EGL surface
 */
public class EglSurfaceWrapper {

    protected final static String TAG = GlConstants.TAG;

    protected EglCore host;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    /**
     * A width and height of -1 mean no surface exists.
     */
    private int width = -1;
    private int height = -1;

    protected EglSurfaceWrapper(EglCore host) {
        this.host = host;
    }

    /**
     * Destroys this surface.
     */
    public void release() {
        host.releaseSurface(surface);
        // Resetting to EGL_NO_SURFACE lets createSurface run again after release.
        surface = EGL14.EGL_NO_SURFACE;
        height = width = -1;
    }

    public void createSurface(int width, int height) {
        // Each wrapper holds at most one surface; release it before creating another.
        if (surface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        surface = host.createOffscreenSurface(width, height);
        this.width = width;
        this.height = height;
    }

    /**
     * Makes this surface current on the host.
     */
    public void makeCurrent() {
        // Before createSurface, this passes EGL_NO_SURFACE to the host.
        host.makeCurrent(surface);
    }

}
