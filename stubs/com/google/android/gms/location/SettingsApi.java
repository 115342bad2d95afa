// Stand-in for Google Play services' SettingsApi: checks the device's location providers against
// the requests (high accuracy needs GPS, others any provider). It cannot switch them on, so an
// unmet check answers 8502 (settings change unavailable).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean ok = true;
        for (LocationRequest r : request.requests) {
            ok &= gps || (r.priority != LocationRequest.PRIORITY_HIGH_ACCURACY && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
        // No resolution intent is attached, so the RESOLUTION_REQUIRED status Play services uses
        // to offer a settings dialog never occurs.
        return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(new Status(ok ? 0 : 8502, null)));
    }
}
