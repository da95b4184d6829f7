/*
 * Dagger factory that builds a StationaryMonitorFactoryImpl. Each call to get asks the held
 * provider for a LocationThresholds and passes it to newInstance, so every call yields a new
 * object rather than a cached one.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stationary;

import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class StationaryMonitorFactoryImpl_Factory implements Factory {
    private final Provider locationThresholdsProvider;

    public StationaryMonitorFactoryImpl_Factory(Provider provider) {
        this.locationThresholdsProvider = provider;
    }

    public static StationaryMonitorFactoryImpl_Factory create(Provider provider) {
        return new StationaryMonitorFactoryImpl_Factory(provider);
    }

    public static StationaryMonitorFactoryImpl newInstance(LocationThresholds locationThresholds) {
        return new StationaryMonitorFactoryImpl(locationThresholds);
    }

    @Override
    public StationaryMonitorFactoryImpl get() {
        // The cast is needed because the provider field has no type argument; a provider that
        // returns some other type fails here with a ClassCastException.
        return newInstance((LocationThresholds) this.locationThresholdsProvider.get());
    }
}
