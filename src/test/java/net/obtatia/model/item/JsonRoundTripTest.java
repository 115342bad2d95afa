/*
 * Robolectric tests that model items survive toJSON and fromJSON. They cover an Event with a
 * nested location and media items, MediaContent sections, ContentItem and SharedDataItem rebuilt
 * as their stored subclasses, and a ReplyOption with a URL and a data intent. Most tests pass the
 * JSON through toString and a new JSONObject, so nested values must be written as real JSON rather
 * than left as Java objects.
 */
package net.obtatia.model.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import net.obtatia.data.ReplyOption;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonRoundTripTest {

    /**
     * Sets every field the assertions read back, so that a field dropped by toJSON or fromJSON
     * shows up as a mismatch.
     */
    private static Reminder reminder(String id) {
        Reminder r = new Reminder();
        r.itemId = id;
        r.mimeType = "text/plain";
        r.length = 3;
        r.timestamp = 7;
        r.expiry = 99;
        r.optikRequestId = "q1";
        return r;
    }

    /** Flat fields plus an object nested as text and an array of typed items. */
    @Test
    public void eventWithLocationAndMediaItems() {
        Event event = new Event("me", "e1", 5, 1);
        event.title = "Title";
        event.text = "Text";
        event.startTime = 100;
        event.location = new Location2("l1", 37.5, -122.1, 2);
        event.mediaItems.add(reminder("r1"));

        // Parsing the printed text means only what was serialised comes back; no Java object
        // references carry over.
        Event back = Event.fromJSON(new JSONObject(event.toJSON().toString()));

        // Event equality is checked first, and the fields it may not compare (start time, location
        // and media item fields) are then asserted one by one.
        assertEquals(event, back);
        assertEquals(100, back.startTime);
        assertEquals(-122.1, back.location.longitude, 0);
        assertEquals("r1", back.mediaItems.get(0).itemId);
        assertEquals(99, back.mediaItems.get(0).expiry);
        assertEquals("q1", back.mediaItems.get(0).optikRequestId);
        // Two events without a start time sort as equals.
        assertEquals(0, new Event("me", "e2", 5, 1).compareTo(new Event("me", "e3", 6, 1)));
    }

    /** Arrays of arrays through JsonUtils.fromJsonArray and the element classes' fromJSON. */
    @Test
    public void mediaContentSections() {
        MediaContent.ContentValue value = new MediaContent.ContentValue();
        value.value = "v";
        value.display = 2;
        MediaContent.Section section = new MediaContent.Section();
        section.title = "S";
        section.contentItems = Arrays.asList(value);
        MediaContent content = new MediaContent("c1");
        content.sections.add(section);

        // Sections and their content values are rebuilt from nested arrays, so both levels must
        // keep their fields.
        MediaContent back = MediaContent.fromJSON(new JSONObject(content.toJSON().toString()));

        assertEquals("c1", back.id);
        assertEquals("S", back.sections.get(0).title);
        assertEquals("v", back.sections.get(0).contentItems.get(0).value);
        assertEquals(2, back.sections.get(0).contentItems.get(0).display);
    }

    /** The stored flag or type code picks the class that is rebuilt. */
    @Test
    public void polymorphicItems() {
        FileItem file = new FileItem();
        file.itemId = "f1";
        file.mimeType = "image/png";
        file.file = new File("/tmp/x.png");
        file.mediaContent = new MediaContent("m");

        // The result is declared as ContentItem but must come back as FileItem, with the file path
        // and the nested media content kept.
        ContentItem back = ContentItem.fromJSON(new JSONObject(file.toJSON().toString()));
        assertTrue(back instanceof FileItem);
        assertEquals("/tmp/x.png", ((FileItem) back).file.getPath());
        assertEquals("m", back.mediaContent.id);
        // A reminder's JSON goes straight in without the text round trip, and it is still rebuilt
        // as a Reminder.
        assertTrue(ContentItem.fromJSON(reminder("r").toJSON()) instanceof Reminder);

        SharedDataItem<Thumbnail> shared = new SharedDataItem<>();
        shared.itemId = "s";
        shared.mimeType = "x";
        shared.value = new Thumbnail();
        shared.value.itemId = "t";
        shared.value.mimeType = "image/jpeg";
        shared.value.bitmap64 = "AAAA";
        // The generic value comes back through SharedDataItem.fromJSON, and fromSharedDataItem
        // turns it back into a Thumbnail with its bitmap text.
        Thumbnail thumb = Thumbnail.fromSharedDataItem(SharedDataItem.fromJSON(new JSONObject(shared.toJSON().toString())));
        assertEquals("AAAA", thumb.bitmap64);
    }

    /** A URL kept as text and an optional nested object. */
    @Test
    public void replyOptionUrlAndDataIntent() {
        JSONObject json = new JSONObject().put("type", 1).put("displayText", "Go")
                .put("url", " https://example.com/a ")
                .put("dataIntent", new JSONObject().put("uri", "app://x").put("body", "b"));
        ReplyOption option = ReplyOption.fromJSON(ReplyOption.fromJSON(json).toJSON());

        assertEquals("https://example.com/a", option.url.toString());
        // dataIntent is nested; its body survives both parses.
        assertEquals("b", option.dataIntent.body);
    }
}
