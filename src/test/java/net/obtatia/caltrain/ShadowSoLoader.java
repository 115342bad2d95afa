/*
 * Swaps SoLoader.init for a call that only switches test mode on, ignoring context and flags;
 * Robolectric applies it only where a test config lists this shadow.
 */
package net.obtatia.caltrain;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco under Robolectric: there is no native library folder, so the
 * SoLoader.init that Fresco.initialize makes switches SoLoader to its test mode instead.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
