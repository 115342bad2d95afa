/*
 * Builds a preview screen for one registry supplied by the subclass. It registers the registry,
 * then inflates, attaches and adds an extension view for each enabled extension, in registry
 * order.
 */
package net.obtatia.common.appx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import net.obtatia.common.Logger;
import net.obtatia.common.R;

public abstract class ExtensionPreviewActivity extends ExtensionActivity {

    private ExtensionRegistry registry;

    protected abstract <T extends ExtensionRegistry> T createExtension();

    @Override
    public ExtensionContext getContext() {
        return new DefaultExtensionContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the superclass creates the extension manager that registerExtension and
        // the calls below use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extension_preview_activity);

        registry = createExtension();
        // A null registry logs an error and closes the activity before anything is registered.
        if (registry == null) {
            Logger.logError("Missing appx!");
            finish();
            return;
        }
        registerExtension(registry);

        ViewGroup container = findViewById(R.id.list_content);
        final LayoutInflater inflater = LayoutInflater.from(this);
        String registryId = registry.getId();
        int count = getExtensionCount(registryId);

        for (int i = 0; i < count; i++) {
            String name = registry.getNameAt(i);
            // Names whose preference flag is off, including those never set, get no view.
            if (!isExtensionEnabled(registryId, name)) {
                continue;
            }
            AppExtensionView view = (AppExtensionView) inflater.inflate(
                    R.layout.app_extension_view, null);
            attachView(registryId, name, view);
            container.addView(view);
        }
    }
}
