package net.obtatia.common.appx;

/**
 * Provider for the extension context.
 */
public interface ExtensionContextProvider {

	/**
	 * Returns the context that controllers are created and refreshed under.
	 */
	ExtensionContext getContext();

}
