/*
 * Receives local location broadcasts, and ignores them when no user is authenticated or the
 * "location" extra is missing. Each fix is passed to the manager as GPS or network, and its
 * recording is then posted to the manager's worker thread.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.tuple.Location;

class LocationBroadcastReceiver extends BroadcastReceiver {
    final CmtLocationManager locationManager;

    public LocationBroadcastReceiver(CmtLocationManager cmtLocationManager) {
        this.locationManager = cmtLocationManager;
    }

    private void recordLocation(Location location) {
        CmtLocationManager.getCoreEnv(this.locationManager).getTupleWriter().record(location);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CLog.v(CmtLocationManager.LOG_TAG, "Received " + intent);
        if (!CmtLocationManager.getCoreEnv(this.locationManager).getUserManager().isAuthenticated()) {
            return;
        }
        android.location.Location parcelableLocation = (android.location.Location) intent.getParcelableExtra("location");
        if (parcelableLocation == null) {
            return;
        }
        Location location = new Location(parcelableLocation);
        // isGPS picks the path, and any other source is handled as a network fix.
        if (location.isGPS()) {
            CLog.v(CmtLocationManager.LOG_TAG, "gps received " + location);
            this.locationManager.addGpsLocation(location);
        } else {
            CLog.v(CmtLocationManager.LOG_TAG, "netloc received " + location);
            this.locationManager.addNetlocLocation(location);
        }
        // The tuple write runs later on the worker HandlerThread, after the manager's in-memory
        // state has been updated.
        CmtLocationManager.getWorkerHandler(this.locationManager).post(() -> recordLocation(location));
    }
}
