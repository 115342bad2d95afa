package net.obtatia.data;

/**
 * A interface for objects that can create copies of themselves
 *
 * @param <T> the copy return type
 */

public interface Copyable<T> {
    /**
     * Create a copy of this object
     *
     * @return a copy of this object
     */
    T copy();
}
