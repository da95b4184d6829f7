// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.content.Intent;

/** The services deliver no intents, so no intent carries availability. */
public class LocationAvailability {
    public static LocationAvailability extractLocationAvailability(Intent intent) {
        return null;
    }

    public boolean isLocationAvailable() {
        return false;
    }
}
