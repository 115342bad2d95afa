package net.obtatia.common.appx;

import android.content.Context;
import android.content.Intent;

import net.obtatia.data.util.Checks;

/**
 * AppExtension descriptor.
 */
public abstract class AppExtensionProvider {

    public final String groupId;
    public final String name;

    /**
     * groupId and name are stored as given; ExtensionRegistry looks providers up by name.
     */
    public AppExtensionProvider(String groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }

    /**
     * Creates the controller that presents the extension's content.
     */
    public abstract AppExtensionController createController(Context context,
                                                            ExtensionContext extensionContext);

    /**
     * Provides the app info.
     */
    public abstract AppExtensionInfo getInfo();

    /**
     * Gets the intent for the "See All" menu action. Return a non-null value to
     * enable that action in the overflow menu.
     */
    public Intent getSeeAllIntent() {
        return null;
    }

    /**
     * Creates the controller after checking that the extension is enabled for the context type.
     */
    public final AppExtensionController createChecked(Context context, ExtensionContext extensionContext) {
        // Picks the enabled flag that matches the context type, reading getInfo afresh for each
        // call.
        boolean enabled;
        switch (extensionContext.type) {
            // In main application:
            // enabledInMain
            case 0:
                enabled = getInfo().enabledInMain;
                break;
            // In preview:
            // enabledInPreview
            case 1:
                enabled = getInfo().enabledInPreview;
                break;
            default:
                // Only types 0 and 1 are accepted; any other value fails before a controller is
                // created.
                throw new IllegalArgumentException("Unknown app extension context type: " + extensionContext.type);
        }
        // The enabled flag is checked before createController runs, so the controller is built
        // only after this check.
        Checks.check(enabled);
        return createController(context, extensionContext);
    }

    /**
     * Gets the intent for the "Settings" menu action. Return a non-null value to
     * enable that action in the overflow menu.
     */
    public Intent getSettingsIntent() {
        return null;
    }
}
