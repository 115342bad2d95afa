package net.obtatia.common.appx;

import android.os.Bundle;

public abstract class ExtensionContext {

    /**
     * Created once per context and never replaced.
     */
    private final Bundle extras = new Bundle();
    // 0 or 1; selects which enabled flag of the extension info applies
    public final int type;

    public ExtensionContext(int type) {
        this.type = type;
    }

}
