/*
 * A media item wrapping one typed value. The JSON stores the value's type code under "type" and
 * its own JSON under "data", and createItem maps the code back to the matching parser.
 */
package net.obtatia.model.item;

import net.obtatia.data.Keep;
import net.obtatia.model.TypedItem;

import org.json.JSONObject;

public class SharedDataItem<T extends TypedItem> extends MediaItem {
    public T value;

    public static TypedItem createItem(int type, JSONObject json) {
        // Codes 1 to 4 select Reminder, Event, Thumbnail and Location2, matching each class's
        // getType. Any other code returns null.
        switch (type) {
            case 1:
                return Reminder.fromJSON(json);

            case 2:
                return Event.fromJSON(json);

            case 3:
                return Thumbnail.fromJSON(json);

            case 4:
                return Location2.fromJSON(json);
        }

        return null;
    }

    @Keep
    public static SharedDataItem fromJSON(JSONObject json) {
        SharedDataItem sdi = MediaItem.fromJSON(new SharedDataItem(), json);

        // type and data are required, and an unknown type leaves value null.
        sdi.value = createItem(json.getInt("type"), json.getJSONObject("data"));

        return sdi;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        // value must be non-null here, or this line throws NullPointerException.
        json.put("type", value.getType());
        json.put("data", value.toJSON());

        return json;
    }
}
