package net.obtatia.common.location;

import android.support.annotation.Keep;

import net.obtatia.common.util.BaseUtil;
import net.obtatia.data.JSONType;

import org.a.c;

/**
 * Parsed reply of the find-place-from-text request built in SelectLocationActivity. fromJSON3 and
 * toJSON use the same keys, so a result survives a round trip.
 */
public class LocationSearchResult implements JSONType {
    public final Candidate[] candidates;
    public final String status;

    public LocationSearchResult(Candidate[] arr, String status) {
        this.candidates = arr;
        this.status = status;
    }

    public static LocationSearchResult fromJSON3(c json) {
        Candidate[] candidates = BaseUtil.fromJSONArray(Candidate.class, json.h("candidates"));
        String status = json.k("status");
        return new LocationSearchResult(candidates, status);
    }

    @Override // net.obtatia.data.JSONType
    public c toJSON() {
        c json = new c();
        json.a("candidates", BaseUtil.toJSONArray(this.candidates));
        json.a("status", (Object) this.status);
        return json;
    }

    public static class Geometry implements JSONType {
        public final double lat;
        public final double lng;

        public Geometry(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        /**
         * Receives the "geometry" object itself and reads lat and lng from the "location" object
         * nested inside it. toJSON writes the same nesting back.
         */
        @Keep
        public static Geometry fromJSON(c json) {
            c location = json.i("location");
            double lat = location.f("lat");
            double lng = location.f("lng");
            return new Geometry(lat, lng);
        }

        @Override // net.obtatia.data.JSONType
        public c toJSON() {
            c json = new c();
            c location = new c();
            location.a("lat", this.lat);
            location.a("lng", this.lng);
            json.a("location", location);
            return json;
        }
    }

    public static class Candidate implements JSONType {
        public final String address;
        public final Geometry geometry;
        public final String name;

        public Candidate(Geometry geometry, String name, String address) {
            this.geometry = geometry;
            this.name = name;
            this.address = address;
        }

        @Keep
        public static Candidate fromJSON(c json) {
            // The address comes from the "formatted_address" key, and toJSON writes it back under
            // that key.
            return new Candidate(Geometry.fromJSON(json.i("geometry")), json.k("name"), json.k("formatted_address"));
        }

        @Override // net.obtatia.data.JSONType
        public c toJSON() {
            c json = new c();
            json.a("geometry", this.geometry.toJSON());
            json.a("name", (Object) this.name);
            json.a("formatted_address", (Object) this.address);
            return json;
        }
    }
}
