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
    public static ReplyOption fromJSON(org.a.c json) {
        int type = json.g("type");
        String displayText = json.k("displayText");
        String messageText = json.r("messageText");
        // An empty url after sanitizing yields a null URL field instead of a parse error.
        String urlText = StringUtils.sanitize(json.r("url"));
        URL url;
        try {
            url = StringUtils.isEmpty(urlText) ? null : new URL(urlText);
        } catch (MalformedURLException e) {
            // A malformed url fails the whole parse, and the MalformedURLException is kept as the
            // cause.
            throw new org.a.b_2(e);
        }
        org.a.c dataIntentJson = json.p("dataIntent");
        DataIntent dataIntent = null;
        // When no nested object comes back, dataIntent stays null.
        if (dataIntentJson != null) {
            dataIntent = DataIntent.fromJSON(dataIntentJson);
        }

        return new ReplyOption(type, displayText, messageText, url, dataIntent);
    }

    @Override
    public org.a.c toJSON() {
        org.a.c json = new org.a.c();
        json.b("type", type);
        json.a("displayText", (Object) displayText);
        json.a("messageText", (Object) messageText);
        // The URL is written as its string form so that fromJSON can rebuild it from the url key.
        json.a("url", url == null ? (Object) null : (Object) url.toString());
        json.a("dataIntent", dataIntent == null ? null : dataIntent.toJSON());
        return json;
    }
}
