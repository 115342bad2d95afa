/*
 * Normalizes user-typed URLs.
 */
package net.obtatia.data.util;

public class UrlUtils {

    /**
     * Trims the url and gives it an http scheme when it has none.
     */
    public static String normalize(String url) {
        url = url.trim();
        return url.contains("://") ? url : "http://" + url;
    }
}
