/*
 * Common fields for media items, with a generic fromJSON that fills an instance the caller has
 * already created. It also gives timestamp ordering and equality by itemId. Subclasses call
 * super.toJSON and add their own keys, and call this fromJSON with a new instance of themselves.
 */
package net.obtatia.model.item;

import net.obtatia.data.JSONType;
import net.obtatia.data.Keep;
import net.obtatia.data.util.CompareUtils;

import org.json.JSONObject;

public abstract class MediaItem implements Comparable, JSONType {
    public String itemId;
    public String mimeType;
    public long length;
    public long timestamp;
    public String displayName;
    public String listId;
    public String optikRequestId;

    @Keep
    public static <T extends MediaItem> T fromJSON(T mediaItem, JSONObject json) {
        mediaItem.itemId = json.getString("id");
        mediaItem.mimeType = json.getString("mimeType");
        mediaItem.length = json.getLong("length");
        mediaItem.timestamp = json.getLong("timestamp");
        mediaItem.displayName = json.optString("displayName", null);
        mediaItem.listId = json.optString("listId", null);
        mediaItem.optikRequestId = json.optString("optikRequestId", null);
        return mediaItem;
    }

    /**
     * Orders by timestamp through CompareUtils.compareLongs. compareTo casts its argument, so a
     * non-MediaItem throws ClassCastException.
     */
    public int compareByTimestamp(MediaItem other) {
        return CompareUtils.compareLongs(timestamp, other.timestamp);
    }

    @Override
    public int compareTo(Object o) {
        return compareByTimestamp((MediaItem) o);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaItem)) {
            return false;
        }

        MediaItem mi = (MediaItem) obj;

        // itemId must be non-null on this item, or equals throws NullPointerException.
        return itemId.equals(mi.itemId);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        json.put("id", itemId);
        json.put("mimeType", mimeType);
        json.put("length", length);
        json.put("timestamp", timestamp);
        // The optional fields are left out when null, and fromJSON reads them back as null.
        json.putOpt("displayName", displayName);
        json.putOpt("listId", listId);
        json.putOpt("optikRequestId", optikRequestId);

        return json;
    }
}
