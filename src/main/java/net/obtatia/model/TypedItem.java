/*
 * A JSON type that reports an integer type code, which SharedDataItem writes out and later
 * dispatches on.
 */
package net.obtatia.model;

import net.obtatia.data.JSONType;

public interface TypedItem extends JSONType {
    int getType();
}
