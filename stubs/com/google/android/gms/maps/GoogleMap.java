// Stand-in for Google Maps' GoogleMap: keeps the camera, the my-location layer switch and the
// listeners it is given; it draws nothing (there is no map renderer here).
package com.google.android.gms.maps;

import android.location.Location;

public final class GoogleMap {
    private CameraUpdate camera;
    private boolean myLocationEnabled;
    private OnMyLocationButtonClickListener buttonListener;
    private OnMyLocationClickListener locationListener;

    public void moveCamera(CameraUpdate update) {
        this.camera = update;
    }

    /**
     * Stores the flag without the permission check; Google Maps throws SecurityException when
     * location permission is missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        this.locationListener = listener;
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }
}
