/*
 * Dagger factory that builds a DriveEndActivityMonitorFactoryImpl from LocationThresholds, as the
 * location and speed factories do.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity;

import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DriveEndActivityMonitorFactoryImpl_Factory implements Factory {

    private final Provider locationThresholdsProvider;

    public DriveEndActivityMonitorFactoryImpl_Factory(Provider locationThresholdsProvider) {
        this.locationThresholdsProvider = locationThresholdsProvider;
    }

    public static DriveEndActivityMonitorFactoryImpl_Factory create(Provider locationThresholdsProvider) {
        return new DriveEndActivityMonitorFactoryImpl_Factory(locationThresholdsProvider);
    }

    public static DriveEndActivityMonitorFactoryImpl newInstance(LocationThresholds locationThresholds) {
        return new DriveEndActivityMonitorFactoryImpl(locationThresholds);
    }

    @Override
    public DriveEndActivityMonitorFactoryImpl get() {
        // The thresholds are pulled from the provider again on each get call, so the provider's
        // scoping decides whether instances share one LocationThresholds object. The cast throws
        // if the provider yields another type.
        return newInstance((LocationThresholds)locationThresholdsProvider.get());
    }
}
