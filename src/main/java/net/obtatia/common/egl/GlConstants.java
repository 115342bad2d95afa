/*
 * Shared GL constants: a log tag and a 4x4 identity matrix filled once when the class loads.
 */
package net.obtatia.common.egl;

import android.opengl.Matrix;

public class GlConstants {

    public static final String TAG = "net.obtatia.common.a.c";

    public static final float[] IDENTITY_MATRIX;

    static {
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    private GlConstants() {
    }

}
