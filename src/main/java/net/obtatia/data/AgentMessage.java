package net.obtatia.data;

import net.obtatia.data.util.JsonUtils;

/**
 * A response message with a text, optional reply options and an optional app extension.
 */
public class AgentMessage implements JSONType {
    public ReplyOption[] replyOptions;
    public String text;
    public ProviderExtension appExtension;

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("text", text);
        // replyOptions is written only when it has entries, so both null and an empty array leave
        // the key out.
        if (replyOptions != null && replyOptions.length > 0) {
            json.put("replyOptions", JsonUtils.toJsonArray(replyOptions));
        }
        if (appExtension != null) {
            // The key appExtensionId holds the whole extension object, with both ids.
            json.put("appExtensionId", appExtension.toJSON());
        }

        return json;
    }
}
