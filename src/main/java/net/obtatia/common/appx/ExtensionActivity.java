/*
 * Activity base that owns one ExtensionManager and forwards registration, lookup and view
 * attachment to it. The manager is built in onCreate from this activity and its own extension
 * context. Each onResume refreshes every attached view, so subclasses must call super.onCreate
 * before using any of these methods.
 */
package net.obtatia.common.appx;

import android.os.Bundle;

import net.obtatia.common.BaseActivity;

public abstract class ExtensionActivity
        extends BaseActivity
        implements ExtensionContextProvider {

    private ExtensionManager extensionManager;

    public <T extends ExtensionRegistry> void registerExtension(T extension) {
        extensionManager.addExtension(extension);
    }

    public boolean isExtensionEnabled(String registryId, String name) {
        return extensionManager.isExtensionEnabled(registryId, name);
    }

    public int getExtensionCount(String registryId) {
        return extensionManager.getExtensionCount(registryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extensionManager = new ExtensionManager(this, getContext());
    }

    public int attachView(String type, String name, AppExtensionView view) {
        return extensionManager.attachView(type, name, view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not a priority or user refresh.
        extensionManager.refreshAll(false, false);
    }
}
