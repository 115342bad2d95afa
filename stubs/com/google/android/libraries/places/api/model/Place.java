// Stand-in for Google Places' Place: a place's name, address, position and website.
package com.google.android.libraries.places.api.model;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final Uri websiteUri;

    /**
     * Filled whatever fields a request named; Places leaves unrequested fields null.
     */
    public Place(String name, String address, LatLng latLng, Uri websiteUri) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.websiteUri = websiteUri;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Uri getWebsiteUri() {
        return websiteUri;
    }

    public enum Field { NAME, ADDRESS, LAT_LNG }
}
