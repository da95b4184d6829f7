/*
 * Declares what a location backend offers: creating and removing geofences, requesting and
 * removing location updates, activity detections and activity transitions, reading the last
 * location, a status string and a version code.
 */
package com.talvario.sdk.cms;

import android.location.Location;

import com.talvario.sdk.cms.types.LatLngFence;

public interface ServiceProvider {
    void createGeofence(LatLngFence fence, int radius);

    String getStatus();

    void removeGeofences();

    void removeUserActivity();

    void removeUserActivityTransitions();

    void requestUserActivity(long detectionIntervalMillis);

    void requestLocationUpdates(long interval, long fastest_interval, float smallest_displacement, long expiration);

    Location getLastLocation();

    void removeLocationUpdates();

    void requestUserActivityTransitions(boolean includeStill);

    void requestUserActivityTransitionsStillness();

    int getVersionCode();
}
