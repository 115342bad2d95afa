package net.obtatia.model.item;

import net.obtatia.data.JSONType;
import net.obtatia.data.Keep;
import net.obtatia.data.util.CompareUtils;

import org.a.c;

public abstract class MediaItem implements Comparable, JSONType {
    public String itemId;
    public String mimeType;
    public long length;
    public long timestamp;
    public String displayName;
    public String listId;
    public String optikRequestId;

    /**
     * Fills the given instance and returns it with its own type, so subclasses pass a fresh object
     * of their class and then read their extra keys.
     */
    @Keep
    public static <T extends MediaItem> T fromJSON(T mediaItem, c json) {
        mediaItem.itemId = json.k("id");
        mediaItem.mimeType = json.k("mimeType");
        mediaItem.length = json.j("length");
        mediaItem.timestamp = json.j("timestamp");
        mediaItem.displayName = json.r("displayName");
        mediaItem.listId = json.r("listId");
        mediaItem.optikRequestId = json.r("optikRequestId");
        return mediaItem;
    }

    public int compareByTimestamp(MediaItem other) {
        return CompareUtils.compareLongs(timestamp, other.timestamp);
    }

    /**
     * Throws ClassCastException for a non-MediaItem argument. Orders by timestamp only, so it can
     * return 0 for items that equals treats as different.
     */
    @Override
    public int compareTo(Object o) {
        return compareByTimestamp((MediaItem) o);
    }

    /**
     * Equality rests on itemId alone, which must be non-null on this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaItem)) {
            return false;
        }

        MediaItem mi = (MediaItem) obj;

        return itemId.equals(mi.itemId);
    }

    @Override
    public c toJSON() {
        c json = new c();

        json.a("id", (Object) itemId);
        json.a("mimeType", (Object) mimeType);
        json.b("length", length);
        json.b("timestamp", timestamp);
        json.c("displayName", displayName);
        json.c("listId", listId);

        return json;
    }
}
