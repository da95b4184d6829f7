/*
 * Dagger factory that builds a SpeedMonitorFactoryImpl from the LocationThresholds provider given
 * at construction.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.speed;

import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SpeedMonitorFactoryImpl_Factory implements Factory {

    /**
     * Unparameterized provider whose result is cast to LocationThresholds inside get.
     */
    private final Provider locationThresholdsProvider;

    public SpeedMonitorFactoryImpl_Factory(Provider locationThresholdsProvider) {
        this.locationThresholdsProvider = locationThresholdsProvider;
    }

    public static SpeedMonitorFactoryImpl_Factory create(Provider locationThresholdsProvider) {
        return new SpeedMonitorFactoryImpl_Factory(locationThresholdsProvider);
    }

    public static SpeedMonitorFactoryImpl newInstance(LocationThresholds locationThresholds) {
        return new SpeedMonitorFactoryImpl(locationThresholds);
    }

    @Override
    public SpeedMonitorFactoryImpl get() {
        // Each call resolves the provider again and returns a distinct SpeedMonitorFactoryImpl,
        // never a cached one.
        return newInstance((LocationThresholds)locationThresholdsProvider.get());
    }
}
