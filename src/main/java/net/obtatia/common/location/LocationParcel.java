/*
 * Wraps a Location2 model so it can be passed through Android Parcels, for example as an Intent
 * extra. writeToParcel flattens eight fields in a fixed order, and CREATOR reads them back in that
 * same order into a new Location2, which it then wraps through create. The wrapped location is
 * final and is set once in the private constructor, so instances come only from create or CREATOR.
 */
package net.obtatia.common.location;

import android.os.Parcel;
import android.os.Parcelable;

import net.obtatia.model.item.Location2;

public class LocationParcel
implements Parcelable {
    public static final Parcelable.Creator<LocationParcel> CREATOR = new Parcelable.Creator<LocationParcel>() {

        @Override
        public LocationParcel createFromParcel(Parcel parcel) {
            // Reads must follow the exact order that writeToParcel writes: id, latitude,
            // longitude, type, name, address, extra, duration. Changing one side without the other
            // misreads every later field.
            String locationId = parcel.readString();
            double latitude = parcel.readDouble();
            double longitude = parcel.readDouble();
            int locationType = parcel.readInt();
            // The constructor takes only the first four fields, so name, address, extra and
            // duration are assigned after it.
            Location2 location2 = new Location2(locationId, latitude, longitude, locationType);
            location2.name = parcel.readString();
            location2.address = parcel.readString();
            location2.extra = parcel.readString();
            location2.duration = parcel.readLong();
            return LocationParcel.create(location2);
        }

        @Override
        public LocationParcel[] newArray(int size) {
            return new LocationParcel[size];
        }
    };
    public final Location2 location;

    private LocationParcel(Location2 location2) {
        this.location = location2;
    }

    /**
     * Returns null instead of a wrapper when the location is null, so callers must check the
     * result; writeToParcel reads location fields without a null check.
     */
    public static LocationParcel create(Location2 location2) {
        if (location2 == null) {
            return null;
        }
        return new LocationParcel(location2);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.location.locationId);
        parcel.writeDouble(this.location.latitude);
        parcel.writeDouble(this.location.longitude);
        parcel.writeInt(this.location.locationType);
        parcel.writeString(this.location.name);
        parcel.writeString(this.location.address);
        parcel.writeString(this.location.extra);
        parcel.writeLong(this.location.duration);
    }

}
