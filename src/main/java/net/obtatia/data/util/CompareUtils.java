/*
 * Orders two longs: negative when l is smaller, zero when equal, positive otherwise.
 */
package net.obtatia.data.util;

public class CompareUtils {

    public static int compareLongs(long l, long r) {
        return Long.compare(l, r);
    }
}
