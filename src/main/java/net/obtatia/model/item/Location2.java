/*
 * A geographic point with an id, coordinates and a type code, plus mutable name, address, extra,
 * live-start time, bearing and duration. It round-trips through JSON, orders by bearing and
 * travels inside SharedDataItem as type 4. copy returns this same instance rather than a new one.
 */
package net.obtatia.model.item;

import java.util.UUID;

import net.obtatia.data.Copyable;
import net.obtatia.data.Keep;
import net.obtatia.model.TypedItem;

import org.json.JSONObject;

public class Location2 implements Comparable, TypedItem, Copyable {
    /**
     * Five durations in milliseconds: 15, 60, 120, 240 and 480 minutes. For example, 15 * 60 *
     * 1000 is 900000.
     */
    public static final Long[] DURATIONS_MS = {15L * 60 * 1000, 60L * 60 * 1000, 120L * 60 * 1000, 240L * 60 * 1000, 480L * 60 * 1000};

    public final String locationId;
    public final double latitude;
    public final double longitude;
    public final int locationType;
    public String name;
    public String address;
    public String extra;
    public long liveStart;
    public double bearing;
    /**
     * New instances default to the first entry, 900000 ms.
     */
    public long duration = DURATIONS_MS[0];

    public Location2(double latitude, double longitude, int locationType) {
        // Each location built this way gets a fresh random UUID as its id.
        this(UUID.randomUUID().toString(), latitude, longitude, locationType);
    }

    public Location2(String locationId, double latitude, double longitude, int locationType) {
        this.locationId = locationId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationType = locationType;
    }

    @Keep
    public static Location2 fromJSON(JSONObject json) {
        // id, lat, long and locationType are required, and getters throw JSONException when one is
        // missing.
        Location2 l = new Location2(json.getString("id"), json.getDouble("lat"), json.getDouble("long"), json.getInt("locationType"));
        l.name = json.optString("name", null);
        l.address = json.optString("address", null);
        l.extra = json.optString("extra", null);
        l.liveStart = json.optLong("liveStart");
        // optLong returns 0 when the key is missing, so such JSON yields a duration of 0, not the
        // 900000 default.
        l.duration = json.optLong("duration");
        return l;
    }

    @Override
    public int getType() {
        return 4;
    }

    public int compareBearing(Location2 other) {
        // Returns 1 when the other bearing is larger, which sorts in descending bearing order.
        // Example: this 10 against other 90 gives 1, so 90 comes first.
        return other.bearing == bearing ? 0 : other.bearing > bearing ? 1 : -1;
    }

    public Location2 self() {
        return this;
    }

    @Override
    public Object copy() {
        return self();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        json.put("id", locationId);
        json.put("lat", latitude);
        json.put("long", longitude);
        json.put("locationType", locationType);
        json.putOpt("name", name);
        json.putOpt("address", address);
        json.putOpt("extra", extra);
        // bearing is not written, so it reads back as 0.
        json.put("liveStart", liveStart);
        json.put("duration", duration);

        return json;
    }

    @Keep
    public static Location2 fromSharedDataItem(SharedDataItem sdi) {
        if (!(sdi.value instanceof Location2)) {
            return null;
        }

        return (Location2)sdi.value;
    }

    @Override
    public int compareTo(Object o) {
        return compareBearing((Location2) o);
    }
}
