package net.obtatia.data;

import java.io.Serializable;

/**
 * The provider extension object: the combination of a providerId and an extensionId
 * (used in AgentMessage)
 */

public class ProviderExtension implements Serializable, JSONType {

    /**
     * The class implements Serializable, so any field added here must also be serializable, or
     * writing the object fails.
     */
    public String providerId;
    public String extensionId;

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("providerId", providerId);
        json.put("extensionId", extensionId);
        return json;
    }
}
