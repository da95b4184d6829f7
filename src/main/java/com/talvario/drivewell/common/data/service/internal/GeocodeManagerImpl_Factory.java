/*
 * Dagger factory pairing an Android Geocoder with a coroutine scope to build a GeocodeManagerImpl.
 */
package com.talvario.drivewell.common.data.service.internal;

import android.location.Geocoder;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class GeocodeManagerImpl_Factory implements Factory<GeocodeManagerImpl> {
    private final Provider<Geocoder> geocoderProvider;

    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Geocoder comes first and scope second, matching the field order and the order newInstance
     * passes them to the constructor.
     */
    public GeocodeManagerImpl_Factory(Provider<Geocoder> geocoderProvider, Provider<CoroutineScope> scopeProvider) {
        this.geocoderProvider = geocoderProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public GeocodeManagerImpl get() {
        // Each call resolves both providers and returns a new GeocodeManagerImpl; nothing here
        // shares one manager between callers.
        return newInstance(geocoderProvider.get(), scopeProvider.get());
    }

    public static GeocodeManagerImpl_Factory create(Provider<Geocoder> geocoderProvider,
                                                    Provider<CoroutineScope> scopeProvider) {
        return new GeocodeManagerImpl_Factory(geocoderProvider, scopeProvider);
    }

    public static GeocodeManagerImpl newInstance(Geocoder geocoder, CoroutineScope scope) {
        return new GeocodeManagerImpl(geocoder, scope);
    }
}
