/*
 * Structured content made of an id and an ordered list of sections, each a title over a list of
 * value and display pairs. All three types convert to and from JSON, with the arrays handled by
 * the JsonUtils helpers. ContentItem embeds this under mediaItemContent.
 */
package net.obtatia.model.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obtatia.data.JSONType;
import net.obtatia.data.Keep;
import net.obtatia.data.util.JsonUtils;

import org.json.JSONObject;

public class MediaContent implements JSONType {
    public static class ContentValue implements JSONType {
        public String value;
        public int display;

        @Keep
        public static ContentValue fromJSON(JSONObject json) {
            ContentValue cv = new ContentValue();
            cv.value = json.optString("value", null);
            // display is required and getInt throws when it is missing, while value may be absent
            // and is then null.
            cv.display = json.getInt("display");
            return cv;
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();

            // JSONObject.put with a null value stores no key, and fromJSON's optString turns the
            // missing key back into null.
            json.put("value", value);
            json.put("display", display);

            return json;
        }
    }

    public static class Section implements JSONType {
        public String title;
        public List<ContentValue> contentItems;

        @Keep
        public static Section fromJSON(JSONObject json) {
            Section section = new Section();
            section.title = json.optString("title", null);
            // content_items is required. Wrapping Arrays.asList in an ArrayList makes the list
            // resizable.
            section.contentItems = new ArrayList<>(Arrays.asList(JsonUtils.fromJsonArray(ContentValue.class, json.getJSONArray("content_items"))));
            return section;
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();

            json.put("title", title);
            json.put("content_items", JsonUtils.toJsonArray(contentItems.toArray(new ContentValue[0])));

            return json;
        }
    }

    public final String id;
    /**
     * fromJSON fills this final list by adding the parsed sections, since it cannot assign a new
     * list.
     */
    public final List<Section> sections = new ArrayList<>();

    public MediaContent(String id) {
        this.id = id;
    }

    public static MediaContent fromJSON(JSONObject json) {
        String id = json.getString("id");
        // The fixed-size Arrays.asList view is only read here, and its elements are copied into
        // mc.sections below.
        List<Section> sections = Arrays.asList(JsonUtils.fromJsonArray(Section.class, json.getJSONArray("sections")));

        MediaContent mc = new MediaContent(id);
        mc.sections.addAll(sections);

        return mc;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        json.put("id", id);
        json.put("sections", JsonUtils.toJsonArray(sections.toArray(new Section[0])));

        return json;
    }
}
