/*
 * Base class for JSON models whose toString returns the text of their toJSON result.
 */
package net.obtatia.model;

import net.obtatia.data.JSONType;

public abstract class BaseJsonModel implements JSONType {
    @Override
    public String toString() {
        return toJSON().toString();
    }
}
