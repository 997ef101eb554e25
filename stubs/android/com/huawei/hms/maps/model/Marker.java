// Stand-in for Huawei HMS Map Kit's Marker (not served here): a marker on the map, made from
// MarkerOptions.
package com.huawei.hms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
