package com.talvario.drivewell.app;

import t7.l_2;

/**
 * Stateless map-ready callback, so one instance can serve any map.
 */
public final class TripMapInitializer implements l_2 {
    @Override // t7.l_2
    public final void onMapReady(t7.i mapInstance) {
        TripDetailActivity.enableGesturesOnMap(mapInstance);
    }
}
