/*
 * Maps the JSON reply of a place text search to objects with final fields and back again. The
 * reply holds a status string and an array of candidates. Each candidate holds a name, a formatted
 * address and a geometry with a lat/lng pair. Each level reads itself with a static fromJSON and
 * writes itself with toJSON.
 */
package net.obtatia.common.location;

import android.support.annotation.Keep;

import net.obtatia.common.util.BaseUtil;
import net.obtatia.data.JSONType;

import org.json.JSONObject;

/**
 * Parsed reply of the find-place-from-text request built in SelectLocationActivity. fromJSON and
 * toJSON use the same keys, so a result survives a round trip.
 */
public class LocationSearchResult implements JSONType {
    public final Candidate[] candidates;
    public final String status;

    public LocationSearchResult(Candidate[] candidates, String status) {
        this.candidates = candidates;
        this.status = status;
    }

    /**
     * Every key is read with a get method, so a reply without candidates or status throws instead
     * of giving a partial result.
     */
    public static LocationSearchResult fromJSON(JSONObject json) {
        Candidate[] candidates = BaseUtil.fromJsonArray(Candidate.class, json.getJSONArray("candidates"));
        String status = json.getString("status");
        return new LocationSearchResult(candidates, status);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("candidates", BaseUtil.toJsonArray(this.candidates));
        json.put("status", this.status);
        return json;
    }

    public static class Geometry implements JSONType {
        public final double lat;
        public final double lng;

        public Geometry(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        @Keep
        public static Geometry fromJSON(JSONObject json) {
            // The coordinates sit one level down under location, e.g.
            // {"location":{"lat":52.5,"lng":13.4}} gives lat 52.5 and lng 13.4; toJSON writes the
            // same nesting back.
            JSONObject location = json.getJSONObject("location");
            double lat = location.getDouble("lat");
            double lng = location.getDouble("lng");
            return new Geometry(lat, lng);
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            JSONObject location = new JSONObject();
            location.put("lat", this.lat);
            location.put("lng", this.lng);
            json.put("location", location);
            return json;
        }
    }

    public static class Candidate implements JSONType {
        public final String address;
        public final Geometry geometry;
        public final String name;

        /**
         * The argument order is geometry, name, then address, which differs from the field order.
         */
        public Candidate(Geometry geometry, String name, String address) {
            this.geometry = geometry;
            this.name = name;
            this.address = address;
        }

        @Keep
        public static Candidate fromJSON(JSONObject json) {
            // The address is read from formatted_address, and toJSON writes it back under that
            // key, not under address.
            return new Candidate(Geometry.fromJSON(json.getJSONObject("geometry")), json.getString("name"), json.getString("formatted_address"));
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            json.put("geometry", this.geometry.toJSON());
            json.put("name", this.name);
            json.put("formatted_address", this.address);
            return json;
        }
    }
}
