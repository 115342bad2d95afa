package net.obtatia.common.appx;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Controller used to present the app content on the given view.
 */
public abstract class AppExtensionController {

    /**
     * State of this controller.
     */
    public enum State {
        /**
         * Indicate that the app extension needs to be configured before it can load its content.
         */
        UNCONFIGURED,
        /**
         * Indicate that this app is now refreshing its content.
         */
        REFRESHING,
        /**
         * Indicate that this app finished refreshing.
         */
        REFRESHED,
    }

    protected final Context context;
    protected final ExtensionContext extensionContext;
    protected final String key;
    protected final String label;
    /**
     * Read by ExtensionManager; bit 1 hides the view's header and footer.
     */
    int flags;
    /**
     * Null until a subclass calls setState; ExtensionManager treats any value other than
     * UNCONFIGURED as ready to show content.
     */
    private State state;
    private Callback callback;
    private ExtensionContextProvider contextProvider;

    public AppExtensionController(Context context, ExtensionContext extensionContext,
                                  String key, String label) {
        this.context = context;
        this.extensionContext = extensionContext;
        this.key = key;
        this.label = label;
    }

    /**
     * Gets the state of this controller.
     */
    public synchronized State getState() {
        return this.state;
    }

    /**
     * Sets the state that getState reports, for example UNCONFIGURED from onRefresh.
     */
    protected synchronized void setState(State state) {
        this.state = state;
    }

    /**
     * Populates the given content view.
     */
    public abstract void populate(ViewGroup contentView);

    /**
     * Callback passed to refresh.
     */
    public interface Callback {
    }

    public void setContextProvider(ExtensionContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The default does nothing; subclasses start their refresh here.
     */
    protected void onRefresh(boolean priorityRefresh, boolean userRefresh) {
    }

    /**
     * Stores the callback before onRefresh runs, and ExtensionManager passes null. The caller
     * reads getState right after this returns.
     */
    public final void refresh(boolean priorityRefresh, boolean userRefresh, Callback callback) {
        this.callback = callback;
        onRefresh(priorityRefresh, userRefresh);
    }
}
