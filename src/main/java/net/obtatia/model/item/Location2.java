package net.obtatia.model.item;

import java.util.UUID;

import net.obtatia.data.Copyable;
import net.obtatia.data.Keep;
import net.obtatia.model.TypedItem;

import org.a.c;

public class Location2 implements Comparable, TypedItem, Copyable {
    /**
     * Offered durations in milliseconds: 15, 60, 120, 240 and 480 minutes, e.g. 15 * 60 * 1000 =
     * 900000. New locations default to the first.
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
    public long duration = DURATIONS_MS[0];

    /**
     * Gets a random UUID string as its id.
     */
    public Location2(double latitude, double longitude, int locationType) {
        this(UUID.randomUUID().toString(), latitude, longitude, locationType);
    }

    public Location2(String locationId, double latitude, double longitude, int locationType) {
        this.locationId = locationId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationType = locationType;
    }

    @Keep
    public static Location2 fromJSON(c json) {
        Location2 l = new Location2(json.k("id"), json.f("lat"), json.f("long"), json.g("locationType"));
        l.name = json.r("name");
        l.address = json.r("address");
        l.extra = json.r("extra");
        l.liveStart = json.q("liveStart");
        l.duration = json.q("duration");
        return l;
    }

    /**
     * Must stay 4 to match case 4 in SharedDataItem.createItem.
     */
    @Override
    public int getType() {
        return 4;
    }

    /**
     * Descending by bearing: a larger bearing on other returns 1, so that location sorts first.
     */
    public int compareBearing(Location2 other) {
        return other.bearing == bearing ? 0 : other.bearing > bearing ? 1 : -1;
    }

    public Location2 self() {
        return this;
    }

    /**
     * Returns this object, not a new one.
     */
    @Override
    public Object copy() {
        return self();
    }

    @Override
    public c toJSON() {
        c json = new c();

        json.a("id", (Object) locationId);
        json.a("lat", latitude);
        json.a("long", longitude);
        json.b("locationType", locationType);
        json.c("name", name);
        json.c("address", address);
        json.c("extra", extra);
        json.b("liveStart", liveStart);
        json.b("duration", duration);

        return json;
    }

    /**
     * Returns null when the value is not a Location2, including when it is null.
     */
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
