/*
 * Dagger factory for CarConnectionWrapperImpl, which combines a CarConnectionFactory with a
 * kotlinx CoroutineScope. get() resolves both providers and builds a fresh wrapper on each call.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
public final class CarConnectionWrapperImpl_Factory implements Factory {
    private final Provider carConnectionFactoryProvider;
    private final Provider scopeProvider;

    public CarConnectionWrapperImpl_Factory(Provider carConnectionFactoryProvider, Provider scopeProvider) {
        this.carConnectionFactoryProvider = carConnectionFactoryProvider;
        this.scopeProvider = scopeProvider;
    }

    public static CarConnectionWrapperImpl_Factory create(Provider carConnectionFactoryProvider, Provider scopeProvider) {
        return new CarConnectionWrapperImpl_Factory(carConnectionFactoryProvider, scopeProvider);
    }

    /**
     * The scope is passed through as supplied. This factory neither creates nor cancels it, so its
     * lifetime is governed by whichever binding provides it.
     */
    public static CarConnectionWrapperImpl newInstance(CarConnectionFactory carConnectionFactory, CoroutineScope scope) {
        return new CarConnectionWrapperImpl(carConnectionFactory, scope);
    }

    @Override
    public CarConnectionWrapperImpl get() {
        return newInstance((CarConnectionFactory) this.carConnectionFactoryProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
