// Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
// a map renderer is not rebuilt; it keeps the markers and camera it was given and draws a plain
// placeholder. Only the members the app calls are here.
package com.google.android.gms.maps;

public class UiSettings {

    public boolean myLocationButtonEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
