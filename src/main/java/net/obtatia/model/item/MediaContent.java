package net.obtatia.model.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obtatia.data.JSONType;
import net.obtatia.data.util.JsonUtils;

import org.a.c;

/**
 * Serialised as an id plus a "sections" array. Each Section holds a title and its content values.
 */
public class MediaContent implements JSONType {
    public static class ContentValue implements JSONType {
        public String value;
        public int display;

        @Override
        public c toJSON() {
            c json = new c();

            json.a("value", (Object) value);
            json.b("display", display);

            return json;
        }
    }

    public static class Section implements JSONType {
        public String title;
        public List<ContentValue> contentItems;

        @Override
        public c toJSON() {
            c json = new c();

            json.a("title", (Object) title);
            // contentItems must be non-null; it is written under "content_items".
            json.a("content_items", JsonUtils.toJsonArray(contentItems.toArray(new ContentValue[0])));

            return json;
        }
    }

    public final String id;
    public final List<Section> sections = new ArrayList<>();

    public MediaContent(String id) {
        this.id = id;
    }

    public static MediaContent fromJSON(c json) {
        String id = json.k("id");
        List<Section> sections = Arrays.asList(JsonUtils.fromJsonArray(Section.class, json.h("sections")));

        MediaContent mc = new MediaContent(id);
        // Copied into the owned ArrayList because the Arrays.asList view is fixed-size, so
        // sections stays a growable list.
        mc.sections.addAll(sections);

        return mc;
    }

    @Override
    public c toJSON() {
        c json = new c();

        json.a("id", (Object) id);
        json.a("sections", JsonUtils.toJsonArray(sections.toArray(new Section[0])));

        return json;
    }
}
