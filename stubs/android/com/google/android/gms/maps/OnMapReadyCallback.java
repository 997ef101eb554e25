// Stand-in for Google Maps' OnMapReadyCallback (the real one needs the Google Play services app,
// not here): told when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
