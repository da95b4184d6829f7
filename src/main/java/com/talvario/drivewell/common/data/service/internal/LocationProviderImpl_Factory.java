/*
 * Dagger factory that builds a LocationProviderImpl from a DispatcherProvider and a
 * FusedLocationProviderClient from Google Play services location.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.drivewell.common.util.DispatcherProvider;

import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationProviderImpl_Factory implements Factory<LocationProviderImpl> {
    /**
     * Holds a javax Provider of the fused client, not the client itself; the client is resolved
     * only inside get.
     */
    private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

    private final Provider<DispatcherProvider> dispatcherProvider;

    /**
     * Dispatcher provider comes first and the fused client second, the reverse of the field
     * declarations; create and newInstance use the same dispatcher-then-client order.
     */
    public LocationProviderImpl_Factory(Provider<DispatcherProvider> dispatcherProvider,
                                        Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    }

    @Override
    public LocationProviderImpl get() {
        return newInstance(dispatcherProvider.get(), fusedLocationProviderClientProvider.get());
    }

    public static LocationProviderImpl_Factory create(Provider<DispatcherProvider> dispatcherProvider,
                                                      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
        return new LocationProviderImpl_Factory(dispatcherProvider, fusedLocationProviderClientProvider);
    }

    /**
     * The second parameter is the resolved FusedLocationProviderClient despite its
     * Provider-suffixed name.
     */
    public static LocationProviderImpl newInstance(DispatcherProvider dispatcherProvider,
                                                   FusedLocationProviderClient fusedLocationProviderClientProvider) {
        return new LocationProviderImpl(dispatcherProvider, fusedLocationProviderClientProvider);
    }
}
