/*
 * Dagger factory that wraps a LocationThresholds provider and returns a new
 * LocationMonitorFactoryImpl on each get call.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.location;

import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class LocationMonitorFactoryImpl_Factory implements Factory {

    private final Provider locationThresholdsProvider;

    public LocationMonitorFactoryImpl_Factory(Provider locationThresholdsProvider) {
        this.locationThresholdsProvider = locationThresholdsProvider;
    }

    /**
     * Only stores the provider, so no thresholds are resolved until get is called.
     */
    public static LocationMonitorFactoryImpl_Factory create(Provider locationThresholdsProvider) {
        return new LocationMonitorFactoryImpl_Factory(locationThresholdsProvider);
    }

    /**
     * Lets a caller that already holds a LocationThresholds skip the provider.
     */
    public static LocationMonitorFactoryImpl newInstance(LocationThresholds locationThresholds) {
        return new LocationMonitorFactoryImpl(locationThresholds);
    }

    @Override
    public LocationMonitorFactoryImpl get() {
        return newInstance((LocationThresholds)locationThresholdsProvider.get());
    }
}
