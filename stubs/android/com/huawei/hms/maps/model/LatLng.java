// Stand-in for Huawei HMS Map Kit's LatLng (not served here): a latitude/longitude pair in degrees.
package com.huawei.hms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
