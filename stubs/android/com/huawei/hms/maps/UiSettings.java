// Stand-in for Huawei HMS Map Kit's UiSettings (not served here): the map's control settings, kept
// as set.
package com.huawei.hms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
