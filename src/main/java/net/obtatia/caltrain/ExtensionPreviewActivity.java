/*
 * Preview screen for the extension that uses a dark action bar and hands the base preview activity
 * the shared CaltrainExtension singleton instead of a new registry.
 */
package net.obtatia.caltrain;

import net.obtatia.common.appx.ExtensionRegistry;

public class ExtensionPreviewActivity
        extends net.obtatia.common.appx.ExtensionPreviewActivity {

    protected CaltrainExtension getCaltrainExtension() {
        return CaltrainExtension.getInstance();
    }

    @Override
    protected boolean shouldUseDarkActionBar() {
        return true;
    }

    @Override
    protected ExtensionRegistry createExtension() {
        return getCaltrainExtension();
    }

}
