/*
 * Abstract media item with a local flag, an optional structured content block and an optional
 * share link. fromJSON builds a FileItem when local is true and a Reminder otherwise, then fills
 * in the two shared fields. toJSON adds those fields to MediaItem's output.
 */
package net.obtatia.model.item;

import net.obtatia.data.Keep;

import org.json.JSONObject;

public abstract class ContentItem extends MediaItem {
    public final boolean local;
    public MediaContent mediaContent;
    public String shareLink;

    public ContentItem(boolean local) {
        this.local = local;
    }

    @Keep
    public static ContentItem fromJSON(JSONObject json) {
        ContentItem ci;

        // optBoolean returns false when the key is missing, so JSON without "local" always becomes
        // a Reminder.
        if (json.optBoolean("local")) {
            ci = FileItem.fromJSON(json);
        } else {
            ci = Reminder.fromJSON(json);
        }

        // The content is read as a String and wrapped in a new JSONObject before MediaContent.fromJSON sees
        // it. Absent content leaves mediaContent null.
        String mci = json.optString("mediaItemContent", null);

        if (mci != null) {
            ci.mediaContent = MediaContent.fromJSON(new JSONObject(mci));
        }

        ci.shareLink = json.optString("shareLink", null);

        return ci;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        // local is always written, so reading the JSON back picks the same subclass again.
        json.put("local", local);

        if (mediaContent != null) {
            json.put("mediaItemContent", mediaContent.toJSON());
        }

        // putOpt skips a null shareLink, and fromJSON then reads the missing key back as null.
        json.putOpt("shareLink", shareLink);

        return json;
    }
}
