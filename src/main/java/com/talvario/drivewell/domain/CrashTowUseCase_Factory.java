/*
 * Dagger factory for CrashTowUseCase. Each get() takes a CrashSDKService and a DispatcherProvider
 * from the two stored providers and passes them to newInstance, which builds a new use case.
 */
package com.talvario.drivewell.domain;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.data.service.CrashSDKService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashTowUseCase_Factory implements Factory {
    private final Provider crashSDKServiceProvider;
    private final Provider dispatcherProvider;

    /**
     * The first provider must yield the service and the second the dispatcher, because get() casts
     * them in that order.
     */
    public CrashTowUseCase_Factory(Provider provider, Provider provider2) {
        this.crashSDKServiceProvider = provider;
        this.dispatcherProvider = provider2;
    }

    public static CrashTowUseCase_Factory create(Provider provider, Provider provider2) {
        return new CrashTowUseCase_Factory(provider, provider2);
    }

    public static CrashTowUseCase newInstance(CrashSDKService crashSDKService, DispatcherProvider dispatcherProvider) {
        return new CrashTowUseCase(crashSDKService, dispatcherProvider);
    }

    @Override
    public CrashTowUseCase get() {
        // Both providers are raw, so a value of the wrong type fails here with ClassCastException.
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get(),
                (DispatcherProvider) this.dispatcherProvider.get());
    }
}
