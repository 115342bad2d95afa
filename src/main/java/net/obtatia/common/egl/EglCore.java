/*
 * Sets up EGL once in the constructor: it initializes the default display, chooses a config with
 * 8-bit red, green and blue that renders GLES 2 into pbuffers, and creates a GLES 2 context that
 * shares with no other. The surface methods all go through that same display and config, so a
 * surface from createOffscreenSurface must be bound with makeCurrent before GL calls run, and
 * handed to releaseSurface when done.
 */
package net.obtatia.common.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * The EGL display, config and GLES 2 context that the surface wrappers create and bind through.
 */
public class EglCore {
    private final EGLDisplay display;
    private final EGLConfig config;
    private final EGLContext context;

    public EglCore() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);

        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Only the first matching config is kept; the count of matches is discarded.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, new int[1], 0);
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        return EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
    }

    public void releaseSurface(EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    public void makeCurrent(EGLSurface surface) {
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }
}
