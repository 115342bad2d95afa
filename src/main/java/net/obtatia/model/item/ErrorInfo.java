/*
 * Marker type for JSON-serializable error data; it adds no members.
 */
package net.obtatia.model.item;

import net.obtatia.data.JSONType;

public interface ErrorInfo extends JSONType {
}
