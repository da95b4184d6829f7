// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.List;

/** The services deliver no intents, so no intent carries geofence data. */
public class GeofenceData {
    public static GeofenceData getDataFromIntent(Intent intent) {
        return null;
    }

    public boolean isFailure() {
        return true;
    }

    public int getErrorCode() {
        return 0;
    }

    public int getConversion() {
        return 0;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return null;
    }

    public Location getConvertingLocation() {
        return null;
    }
}
