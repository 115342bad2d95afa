/*
 * Keeps registries by id and attached views by registry id and extension name, and drives each
 * attached view from its controller. attachView looks up the provider, creates and populates a
 * controller, sets the view's decor, icon, title and menu, and records the pair. refreshAll later
 * refreshes every recorded controller and shows either its content or the call-to-action,
 * depending on the state it reports. Menu clicks from any attached view open a bottom sheet
 * listing that view's menu actions.
 */
package net.obtatia.common.appx;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.obtatia.common.BaseActivity;
import net.obtatia.common.ui.StaticListBottomSheet;

public class ExtensionManager implements ExtensionContextProvider {

    private final BaseActivity activity;
    private final ExtensionContext extensionContext;
    /**
     * Keyed by getId; adding a registry with an id already present replaces the earlier one.
     */
    private final Map<String, ExtensionRegistry> extensions = new HashMap<>();
    /**
     * Registry id to extension name to view and controller; attaching the same name twice replaces
     * the earlier entry.
     */
    private final Map<String, Map<String, ViewEntry>> views = new HashMap<>();
    private final AppExtensionView.MenuListener menuListener =
            view -> showMenu(view);

    public ExtensionManager(BaseActivity activity, ExtensionContext extensionContext) {
        this.activity = activity;
        this.extensionContext = extensionContext;
    }

    private void showMenu(AppExtensionView view) {
        StaticListBottomSheet
                .newInstance(view.getTitle(), view.getMenuActions())
                .show(getActivity().getSupportFragmentManager(), "app_extension");
    }

    private void refreshEntry(ViewEntry ve, boolean priorityRefresh, boolean userRefresh) {
        // The callback is null and the state is read right after refresh returns, so a controller
        // that changes state later is only seen on the next refresh.
        ve.controller.refresh(priorityRefresh, userRefresh, null);
        // A null state, left when a subclass never calls setState, is not UNCONFIGURED and so
        // shows the content.
        if (ve.controller.getState() == AppExtensionController.State.UNCONFIGURED) {
            ve.view.bindExtension();
        } else {
            ve.view.showContent();
        }
    }

    private AppExtensionProvider findExtension(String registryId, String name) {
        ExtensionRegistry registry = getExtension(registryId);
        if (registry == null) {
            throw new IllegalArgumentException("App extension id doesn't exist: " + registryId);
        }
        return registry.findExtension(name);
    }


    /**
     * Attaches the view to the extension with the given registry id and extension name
     * and returns the extension's state.
     */
    public int attachView(String registryId, String name, AppExtensionView view) {
        AppExtensionProvider provider = findExtension(registryId, name);
        if (provider == null) {
            throw new IllegalArgumentException("App extension doesn't exist: " + registryId + '-' + name);
        }

        // createChecked picks enabledInMain for type 0 or enabledInPreview for type 1, and throws
        // IllegalArgumentException for any other type.
        AppExtensionController contentController = provider.createChecked(activity, extensionContext);
        contentController.setContextProvider(this);
        contentController.populate(view.getContentView());
        // Context type 1 or controller flag bit 1 hides header and footer
        view.setNoDecor(getContext().type == 1
                || (contentController.flags & 1) != 0);

        AppExtensionInfo appInfo = provider.getInfo();

        view.setIconId(appInfo.iconRes);
        view.setTitleTextId(appInfo.titleRes);
        view.setExtension(provider.getSeeAllIntent(), provider.getSettingsIntent(), appInfo);
        view.setListener(menuListener);

        Map<String, ViewEntry> registryViews = views.get(registryId);
        if (registryViews == null) {
            registryViews = new HashMap<>();
            views.put(registryId, registryViews);
        }
        registryViews.put(name, new ViewEntry(view, contentController));

        //return state
        return provider.getInfo().getState();
    }

    public <T extends ExtensionRegistry> T getExtension(String id) {
        // Unchecked cast: the caller's type argument is not verified, so a wrong T fails with
        // ClassCastException where the result is used.
        return (T) extensions.get(id);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public <T extends ExtensionRegistry> void addExtension(T registry) {
        extensions.put(registry.getId(), registry);
    }

    public void refreshAll(boolean priorityRefresh, boolean userRefresh) {
        for (Map.Entry<String, Map<String, ViewEntry>> registryWithViews : views.entrySet()) {
            String registryId = registryWithViews.getKey();
            Collection<ViewEntry> registryViews = registryWithViews.getValue().values();
            for (ViewEntry ve : registryViews) {
                // Entries whose registry id has no registry are skipped.
                ExtensionRegistry extensionRegistry = extensions.get(registryId);
                if (extensionRegistry == null) {
                    continue;
                }

                refreshEntry(ve, priorityRefresh, userRefresh);
            }
        }
    }

    public boolean isExtensionEnabled(String registryId, String name) {
        ExtensionRegistry registry = getExtension(registryId);
        if (registry == null) {
            throw new IllegalArgumentException("App extension id doesn't exist: " + registryId);
        }
        return registry.isEnabled(name);
    }

    public int getExtensionCount(String registryId) {
        ExtensionRegistry registry = getExtension(registryId);
        if (registry == null) {
            throw new IllegalArgumentException("App extension id doesn't exist: " + registryId);
        }
        return registry.count();
    }

    @Override
    public ExtensionContext getContext() {
        return extensionContext;
    }

    /**
     * Pairs an attached view with the controller created for it, so refreshes can update both.
     */
    private static class ViewEntry {

        public final AppExtensionView view;
        public final AppExtensionController controller;

        public ViewEntry(AppExtensionView view, AppExtensionController controller) {
            this.view = view;
            this.controller = controller;
        }
    }
}
