// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

/** Every request fails: the services are unavailable. */
public class GeofenceService {
    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent intent) {
        return Task.unavailable();
    }

    public Task<Void> deleteGeofenceList(PendingIntent intent) {
        return Task.unavailable();
    }
}
