// Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
// a map renderer is not rebuilt; it keeps the markers and camera it was given and draws a plain
// placeholder. Only the members the app calls are here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
