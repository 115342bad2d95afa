/*
 * Holds an event keyed by sender and id, with a title, text, start time, optional location and
 * attached Reminder items. fromJSON reads the scalar fields, a nested location and a media_items
 * array, and toJSON writes them back. attachments, itemList, sortKey and extraInfo are not part of
 * the JSON. Equality and hash use only from and eventId, so two versions of one event are equal.
 * Instances sort by start time, with unset times first, and duplicate builds a copy that shares
 * the element objects.
 */
package net.obtatia.model.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obtatia.data.Copyable;
import net.obtatia.data.Keep;
import net.obtatia.data.util.JsonUtils;
import net.obtatia.model.TypedItem;

import org.json.JSONObject;

public class Event implements Comparable, TypedItem, Copyable {
    public final String from;
    public final String eventId;
    public final long timestamp;
    public final int lengthType;
    /**
     * The list itself is final; constructors and copyInto add elements to it rather than replacing
     * it.
     */
    public final List<Reminder> mediaItems = new ArrayList<>();
    private final List<FileItem> attachments = new ArrayList<>();
    private final Set<Object> uniqueKeys = new HashSet<>();
    public String title;
    public String text;
    public long startTime;
    public String listId;
    public Location2 location;
    public int frequency;
    public int alert;
    public MediaItemList itemList;
    public long sortKey;
    public String extraInfo;

    public Event(String from, String eventId, long timestamp, int lengthType) {
        // Passes nulls and zeros for every optional field; the null lists leave both internal
        // lists empty.
        this(from, eventId, timestamp, lengthType, null, null, 0, null, null, 0, 0, null, null, null, 0L, null);
    }

    public Event(String from, String eventId, long timestamp, int lengthType, String title, String text, long startTime, String listId, Location2 location, int frequency, int alert, MediaItemList itemList, List<Reminder> mediaItems, List<FileItem> attachments, long sortKey, String extraInfo) {
        this.from = from;
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.lengthType = lengthType;
        this.title = title;
        this.text = text;
        this.startTime = startTime;
        this.listId = listId;
        this.location = location;
        this.frequency = frequency;
        this.alert = alert;
        this.itemList = itemList;

        // Elements are copied into the event's own list, so later changes to the caller's list do
        // not reach this event.
        if (mediaItems != null) {
            this.mediaItems.addAll(mediaItems);
        }

        if (attachments != null) {
            this.attachments.addAll(attachments);
        }

        this.sortKey = sortKey;
        this.extraInfo = extraInfo;
    }

    @Keep
    public static Event fromJSON(String from, String eventId, JSONObject json) {
        // timestamp, lengthType, title, text and on are required, and the getters throw
        // JSONException when one is missing.
        Event evt = new Event(from, eventId, json.getLong("timestamp"), json.getInt("lengthType"));
        evt.title = json.getString("title");
        evt.text = json.getString("text");
        // The start time is stored under the key "on".
        evt.startTime = json.getLong("on");
        evt.listId = json.optString("listId", null);

        // The location is read as a String and wrapped in a new JSONObject. When it is absent, location
        // stays null.
        String locJson = json.optString("location", null);

        if (locJson != null) {
            evt.location = Location2.fromJSON(new JSONObject(locJson));
        }

        // optInt returns 0 for a missing frequency or alert.
        evt.frequency = json.optInt("frequency");
        evt.alert = json.optInt("alert");

        Reminder[] rem = JsonUtils.fromJsonArray(Reminder.class, json.optJSONArray("media_items"));

        // A null result leaves mediaItems empty.
        if (rem != null) {
            evt.mediaItems.addAll(Arrays.asList(rem));
        }

        return evt;
    }

    @Keep
    public static Event fromJSON(JSONObject json) {
        // This overload takes from and id out of the JSON itself, while the three-argument one
        // lets the caller supply them.
        String from = json.getString("from");
        String eventId = json.getString("id");
        return fromJSON(from, eventId, json);
    }

    @Keep
    public static Event fromSharedDataItem(SharedDataItem sdi) {
        // instanceof is false for a null value as well, so both a null value and a value of
        // another type return null.
        if (!(sdi.value instanceof Event)) {
            return null;
        }

        return (Event) sdi.value;
    }

    @Override
    public int getType() {
        // Code 2 matches case 2 in SharedDataItem.createItem.
        return 2;
    }

    // Events without a start time sort first.
    public int compareStartTime(Event other) {
        // Any startTime of 0 or less counts as unset. Example: 500 against 0 gives 1, so the unset
        // event comes first; two unset events are equal.
        return this.startTime <= 0 ? (other.startTime <= 0 ? 0 : -1) : (other.startTime <= 0 ? 1 : Long.compare(this.startTime, other.startTime));
    }

    public Event duplicate() {
        // The final identity fields go through the constructor, and copyInto fills the mutable
        // ones.
        Event evt = new Event(from, eventId, timestamp, lengthType);
        copyInto(evt);
        return evt;
    }

    private void copyInto(Event e2) {
        e2.title = title;
        e2.text = text;
        e2.startTime = startTime;
        e2.listId = listId;
        e2.frequency = frequency;
        // location is shared by reference, not copied.
        e2.location = location;
        e2.alert = alert;
        // The new MediaItemList wraps the same items array and sorts it again in place.
        e2.itemList = itemList == null ? null : new MediaItemList(itemList.items);
        // The lists are new, but the Reminder and FileItem objects in them are shared with the
        // original.
        e2.mediaItems.addAll(mediaItems);
        e2.attachments.addAll(attachments);
    }

    @Override
    public int compareTo(Object o) {
        // A non-Event argument throws ClassCastException.
        return compareStartTime((Event) o);
    }

    @Override
    public Object copy() {
        return duplicate();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Event)) {
            return false;
        }
        Event e2 = (Event) obj;
        // from and eventId must be non-null on this event, or the comparison throws
        // NullPointerException.
        return this.from.equals(e2.from) && this.eventId.equals(e2.eventId);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes depends only on the fields equals compares, which keeps the two
        // methods consistent.
        return from.hashCode() ^ eventId.hashCode();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        json.put("from", from);
        json.put("id", eventId);
        json.put("timestamp", timestamp);
        json.put("lengthType", lengthType);
        json.put("title", title);
        json.put("text", text);
        json.put("on", startTime);
        json.putOpt("listId", listId);
        // putOpt omits the key when there is no location, and fromJSON then leaves location null.
        json.putOpt("location", location == null ? null : location.toJSON());
        json.put("frequency", frequency);
        json.put("alert", alert);
        json.put("media_items", JsonUtils.toJsonArray(mediaItems.toArray(new Reminder[0])));

        return json;
    }
}
