/*
 * Holds one compile-time constant for other code to branch on per build.
 */
package net.obtatia.caltrain;

/**
 * Build configuration. variant is the build's variant number: 0 for this app, whose extension
 * limits its trips by the feed item format.
 */
final class AppConfig {
	static final int variant = 0;
}
