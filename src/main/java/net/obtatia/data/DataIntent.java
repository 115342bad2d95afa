/*
 * Immutable uri and body pair that converts to and from a JSON object.
 */
package net.obtatia.data;

/**
 * A data intent attached to a ReplyOption object.
 */
public class DataIntent implements JSONType {
    public final String uri;
    public final String body;

    public DataIntent(String uri, String body) {
        this.uri = uri;
        this.body = body;
    }

    @Keep
    public static DataIntent fromJSON(org.json.JSONObject json) {
        // The uri key is required and getString throws when it is absent; a missing body becomes
        // null.
        return new DataIntent(json.getString("uri"), json.optString("body", null));
    }

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("uri", uri);
        json.put("body", body);
        return json;
    }
}
