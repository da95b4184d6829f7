// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.location.Location;

import com.huawei.hmf.tasks.Task;

/** Every request fails: the services are unavailable. */
public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return Task.unavailable();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return Task.unavailable();
    }

    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return Task.unavailable();
    }
}
