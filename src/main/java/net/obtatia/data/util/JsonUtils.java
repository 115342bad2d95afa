/*
 * Converts between org.json arrays and Java arrays. The typed read builds each element through its
 * class's static fromJSON, found reflectively, and reports every failure there as a JSONException.
 */
package net.obtatia.data.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import net.obtatia.data.JSONType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String[] toStringArray(JSONArray array) {
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getString(i);
        }
        return result;
    }

    public static JSONArray toJsonArray(JSONType[] items) {
        JSONArray array = new JSONArray();
        for (JSONType item : items) {
            array.put(item.toJSON());
        }
        return array;
    }

    /**
     * Builds each element through the element class's static fromJSON(JSONObject). A null array
     * gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] fromJsonArray(Class<T> type, JSONArray array) {
        if (array == null) {
            return null;
        }
        // Array.newInstance makes a real array of type, so the T[] cast holds at run time.
        T[] result = (T[]) Array.newInstance(type, array.length());
        try {
            for (int i = 0; i < result.length; i++) {
                // The class must have a public static fromJSON(JSONObject); the null receiver
                // works only because that method is static.
                result[i] = (T) type.getMethod("fromJSON", JSONObject.class).invoke(null, array.getJSONObject(i));
            }
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException wraps what fromJSON threw, so it is unwrapped; a
            // JSONException passes through, and anything else, such as a missing method, is
            // wrapped.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            throw cause instanceof JSONException ? (JSONException) cause : new JSONException(cause);
        }
        return result;
    }
}
