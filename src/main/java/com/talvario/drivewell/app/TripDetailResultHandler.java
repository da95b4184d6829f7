/*
 * Takes a MapTrip result together with a Throwable and forwards the pair to one of two
 * TripDetailActivity handlers. It implements no interface, so callers invoke handleTripResult
 * directly.
 */
package com.talvario.drivewell.app;

import com.talvario.sdk.types.MapTrip;

public final class TripDetailResultHandler {
    public final int which;
    public final TripDetailActivity activity;

    public TripDetailResultHandler(TripDetailActivity tripDetailActivity, int i) {
        this.which = i;
        this.activity = tripDetailActivity;
    }

    public final void handleTripResult(Object obj, Throwable th) {
        // 0 forwards to onMapTripResult and anything else to onMapTripCompleted; both receive the
        // value and throwable unchanged.
        switch (this.which) {
            case 0:
                TripDetailActivity.onMapTripResult(this.activity, (MapTrip) obj, th);
                return;
            default:
                TripDetailActivity.onMapTripCompleted(this.activity, (MapTrip) obj, th);
                return;
        }
    }
}
