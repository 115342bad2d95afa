package net.obtatia.data;

/**
 * Interface for any object that can be represented as a JSON object
 *
 */

public interface JSONType {
    /**
     * Create a Json object representing this object
     *
     * @return a JsonObject
     */
    org.json.JSONObject toJSON();
}
