// Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
// a map renderer is not rebuilt; it keeps the markers and camera it was given and draws a plain
// placeholder. Only the members the app calls are here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
