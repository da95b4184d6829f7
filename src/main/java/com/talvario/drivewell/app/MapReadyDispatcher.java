/*
 * Receives the Google Maps ready callback for the trip detail and tutorial screens and hands the
 * map to the matching static handler.
 */
package com.talvario.drivewell.app;

import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapReadyDispatcher implements OnMapReadyCallback {
    public final int kind;
    public final Object target;

    public MapReadyDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(t7.i map) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 and 1 both need a TripDetailActivity target, one clearing the map and disabling
        // gestures, the other storing and clearing it; any other kind expects a
        // TutorialScreenFragment.
        switch (i) {
            case 0:
                TripDetailActivity.clearMapAndDisableGestures((TripDetailActivity) obj, map);
                return;
            case 1:
                TripDetailActivity.setMapAndClear((TripDetailActivity) obj, map);
                return;
            default:
                TutorialScreenFragment.onMapReady((TutorialScreenFragment) obj, map);
                return;
        }
    }
}
