/*
 * A non-local content item with an expiry time, parsed through MediaItem.fromJSON and shared as
 * type code 1.
 */
package net.obtatia.model.item;

import net.obtatia.data.Copyable;
import net.obtatia.data.Keep;
import net.obtatia.model.TypedItem;

import org.json.JSONObject;

public class Reminder extends ContentItem implements TypedItem, Copyable {
    public long expiry;

    public Reminder() {
        super(false);
    }

    @Keep
    public static Reminder fromJSON(JSONObject json) {
        // Reads only the MediaItem fields and expiry. When it is called from ContentItem.fromJSON,
        // that caller fills mediaContent and shareLink afterwards.
        Reminder re = MediaItem.fromJSON(new Reminder(), json);

        // expiry is required, and getLong throws when it is missing.
        re.expiry = json.getLong("expiry");

        return re;
    }

    @Keep
    public static Reminder fromSharedDataItem(SharedDataItem sdi) {
        // Returns null when the wrapped value is null or is not a Reminder.
        if (!(sdi.value instanceof Reminder)) {
            return null;
        }

        return (Reminder) sdi.value;
    }

    @Override
    public int getType() {
        return 1;
    }

    public Reminder self() {
        return this;
    }

    @Override
    public Object copy() {
        return self();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        json.put("expiry", expiry);

        return json;
    }
}
