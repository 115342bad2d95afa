/*
 * A media item carrying a string field stored under bmp64, shared as type code 3.
 */
package net.obtatia.model.item;

import net.obtatia.data.Copyable;
import net.obtatia.data.Keep;
import net.obtatia.model.TypedItem;

import org.json.JSONObject;

public class Thumbnail extends MediaItem implements TypedItem, Copyable {
    public String bitmap64;

    @Keep
    public static Thumbnail fromJSON(JSONObject json) {
        // The two-argument call resolves to the inherited generic MediaItem.fromJSON, which fills
        // the common fields first.
        Thumbnail t = fromJSON(new Thumbnail(), json);

        t.bitmap64 = json.optString("bmp64", null);

        return t;
    }

    @Keep
    public static Thumbnail fromSharedDataItem(SharedDataItem sdi) {
        // Returns null when the wrapped value is null or is not a Thumbnail.
        if (!(sdi.value instanceof Thumbnail)) {
            return null;
        }

        return (Thumbnail) sdi.value;
    }

    @Override
    public int getType() {
        return 3;
    }

    public Thumbnail self() {
        return this;
    }

    @Override
    public Object copy() {
        return self();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        json.putOpt("bmp64", bitmap64);

        return json;
    }
}
