// Stand-in for Google Maps' UiSettings (the real one needs the Google Play services app, not here):
// the map's control settings, kept as set.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
