/*
 * Unchecked generic cast; a wrong type fails only where the caller uses the result.
 */
package net.obtatia.data.util;

public class CastUtils {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }
}
