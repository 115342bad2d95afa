/*
 * Null-tolerant string checks and cleanup.
 */
package net.obtatia.data.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty, as does a zero-length text.
        return text == null || text.length() == 0;
    }

    /**
     * Trims surrounding whitespace; null stays null.
     */
    public static String sanitize(String text) {
        return text == null ? null : text.trim();
    }
}
