/*
 * Maps one array into a caller-supplied one, element by element.
 */
package net.obtatia.data.util;

public class ArrayUtils {

    /**
     * Writes function(items[i]) into result[i]; result must be at least as long as items.
     */
    public static <T, R> void map(T[] items, Function<? super T, ? extends R> function, R[] result) {
        // Slots of result past items.length stay untouched.
        for (int i = 0; i < items.length; i++) {
            result[i] = function.apply(items[i]);
        }
    }
}
