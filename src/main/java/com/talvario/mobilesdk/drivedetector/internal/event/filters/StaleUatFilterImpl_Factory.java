/*
 * Builds StaleUatFilterImpl objects for dependency injection from a TimeProvider provider and a
 * ConfigurationSnapshot provider. Each get call reads both providers and constructs a new filter
 * through newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StaleUatFilterImpl_Factory implements Factory {
    private final Provider configurationSnapshotProvider;
    private final Provider timeProvider;

    /**
     * Order matters: the TimeProvider source comes first and the ConfigurationSnapshot source
     * second, even though the fields are declared the other way round.
     */
    public StaleUatFilterImpl_Factory(Provider provider, Provider provider2) {
        this.timeProvider = provider;
        this.configurationSnapshotProvider = provider2;
    }

    public static StaleUatFilterImpl_Factory create(Provider provider, Provider provider2) {
        return new StaleUatFilterImpl_Factory(provider, provider2);
    }

    public static StaleUatFilterImpl newInstance(TimeProvider timeProvider, ConfigurationSnapshot configurationSnapshot) {
        return new StaleUatFilterImpl(timeProvider, configurationSnapshot);
    }

    @Override // javax.inject.Provider
    public StaleUatFilterImpl get() {
        // Both providers are queried on every get, time first and then configuration.
        return newInstance((TimeProvider) this.timeProvider.get(), (ConfigurationSnapshot) this.configurationSnapshotProvider.get());
    }
}
