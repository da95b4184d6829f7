/*
 * Enables gestures on a GoogleMap once it is ready; it holds no state, so one instance can serve
 * any map.
 */
package com.talvario.drivewell.app;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class TripMapInitializer implements OnMapReadyCallback {
    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap mapInstance) {
        TripDetailActivity.enableGesturesOnMap(mapInstance);
    }
}
