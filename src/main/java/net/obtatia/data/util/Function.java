/*
 * One-argument mapping that ArrayUtils.map and CollectionUtils.map apply to each element.
 */
package net.obtatia.data.util;

public interface Function<T, R> {
    R apply(T input);
}
