/*
 * Immutable reply option built from JSON by fromJSON and written back by toJSON, with a type,
 * display text and optional message text, link and DataIntent.
 */
package net.obtatia.data;

import java.net.MalformedURLException;
import java.net.URL;

import net.obtatia.data.util.StringUtils;

/**
 * A reply option definition
 */
public class ReplyOption implements JSONType {
    public final int type;
    public final String displayText;
    public final String messageText;
    public final URL url;
    public final DataIntent dataIntent;

    /**
     * Private, so instances come only from fromJSON.
     */
    private ReplyOption(int type, String displayText, String messageText, URL url, DataIntent dataIntent) {
        this.type = type;
        this.displayText = displayText;
        this.messageText = messageText;
        this.url = url;
        this.dataIntent = dataIntent;
    }

    @Keep
    public static ReplyOption fromJSON(org.json.JSONObject json) {
        int type = json.getInt("type");
        String displayText = json.getString("displayText");
        String messageText = json.optString("messageText", null);
        // Absent url text stays null, and an empty result after sanitizing also yields a null URL
        // rather than an error.
        String urlText = StringUtils.sanitize(json.optString("url", null));
        URL url;
        try {
            url = StringUtils.isEmpty(urlText) ? null : new URL(urlText);
        } catch (MalformedURLException e) {
            throw new org.json.JSONException(e);
        }
        org.json.JSONObject dataIntentJson = json.optJSONObject("dataIntent");
        // The nested dataIntent object is optional; when present it is parsed by
        // DataIntent.fromJSON, which requires its uri.
        DataIntent dataIntent = null;
        if (dataIntentJson != null) {
            dataIntent = DataIntent.fromJSON(dataIntentJson);
        }

        return new ReplyOption(type, displayText, messageText, url, dataIntent);
    }

    @Override
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("type", type);
        json.put("displayText", displayText);
        json.put("messageText", messageText);
        json.put("url", url == null ? null : url.toString());
        json.put("dataIntent", dataIntent == null ? null : dataIntent.toJSON());
        return json;
    }
}
