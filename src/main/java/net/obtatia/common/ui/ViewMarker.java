package net.obtatia.common.ui;

/**
 * Marker interface
 *
 */

public interface ViewMarker {
}
