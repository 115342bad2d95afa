/*
 * Extension context of type 0, which createChecked maps to enabledInMain.
 */
package net.obtatia.common.appx;

public class DefaultExtensionContext extends ExtensionContext {
	public DefaultExtensionContext() {
		super(0);
	}
}
