// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

/** The services deliver no intents, so no intent carries a location result. */
public class LocationResult {
    public static LocationResult extractResult(Intent intent) {
        return null;
    }

    public Location getLastLocation() {
        return null;
    }
}
