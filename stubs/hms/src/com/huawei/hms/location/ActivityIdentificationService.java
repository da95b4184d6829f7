// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

/** Every request fails: the services are unavailable. */
public class ActivityIdentificationService {
    public Task<Void> createActivityIdentificationUpdates(long intervalMillis, PendingIntent intent) {
        return Task.unavailable();
    }

    public Task<Void> deleteActivityIdentificationUpdates(PendingIntent intent) {
        return Task.unavailable();
    }

    public Task<Void> createActivityConversionUpdates(ActivityConversionRequest request, PendingIntent intent) {
        return Task.unavailable();
    }

    public Task<Void> deleteActivityConversionUpdates(PendingIntent intent) {
        return Task.unavailable();
    }
}
