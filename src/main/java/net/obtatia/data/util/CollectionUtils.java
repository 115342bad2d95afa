/*
 * Maps a collection into a new list, in the collection's iteration order.
 */
package net.obtatia.data.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static <T, R> List<R> map(Collection<T> items, Function<? super T, ? extends R> function) {
        // Sized to the input, so the list never grows.
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(function.apply(item));
        }
        return result;
    }
}
