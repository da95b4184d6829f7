/*
 * Runs map setup on TripDetailActivity once the GoogleMap is ready, with a payload whose type
 * depends on the selector.
 */
package com.talvario.drivewell.app;

import com.talvario.sdk.types.ProcessedTripSummary;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class TripDetailMapReadyListener implements OnMapReadyCallback {
    public final int which;
    public final TripDetailActivity activity;
    /**
     * A String for case 0 and a ProcessedTripSummary for any other value; a mismatch throws
     * ClassCastException in onMapReady.
     */
    public final Object payload;

    public TripDetailMapReadyListener(TripDetailActivity tripDetailActivity, Object obj, int i) {
        this.which = i;
        this.activity = tripDetailActivity;
        this.payload = obj;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap mapInstance) {
        switch (this.which) {
            case 0:
                TripDetailActivity.setupTransparentLayer(this.activity, mapInstance, (String) this.payload);
                return;
            default:
                // The argument order differs from case 0: the payload comes before the map.
                TripDetailActivity.showTripOnMap(this.activity, (ProcessedTripSummary) this.payload, mapInstance);
                return;
        }
    }
}
