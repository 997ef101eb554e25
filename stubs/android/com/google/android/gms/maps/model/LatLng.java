// Stand-in for Google Maps' LatLng (the real one needs the Google Play services app, not here): a
// latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
