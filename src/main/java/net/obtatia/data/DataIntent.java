package net.obtatia.data;

/**
 * A data intent attached to a ReplyOption object.
 */
public class DataIntent implements JSONType {
    /**
     * Both fields are final and set once in the constructor.
     */
    public final String uri;
    public final String body;

    public DataIntent(String uri, String body) {
        this.uri = uri;
        this.body = body;
    }

    @Keep
    public static DataIntent fromJSON(org.a.c json) {
        // Reads the same uri and body keys that toJSON writes.
        return new DataIntent(json.k("uri"), json.r("body"));
    }

    @Override
    public org.a.c toJSON() {
        org.a.c json = new org.a.c();
        json.a("uri", (Object) uri);
        json.a("body", (Object) body);
        return json;
    }
}
