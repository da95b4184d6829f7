/*
 * Dagger factory for CrashDetailsUseCase. Each get() asks the stored provider for a
 * CrashSDKService and passes it to newInstance, which constructs a new use case.
 */
package com.talvario.drivewell.domain;

import com.talvario.drivewell.data.service.CrashSDKService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashDetailsUseCase_Factory implements Factory {
    private final Provider crashSDKServiceProvider;

    public CrashDetailsUseCase_Factory(Provider provider) {
        this.crashSDKServiceProvider = provider;
    }

    public static CrashDetailsUseCase_Factory create(Provider provider) {
        return new CrashDetailsUseCase_Factory(provider);
    }

    public static CrashDetailsUseCase newInstance(CrashSDKService crashSDKService) {
        return new CrashDetailsUseCase(crashSDKService);
    }

    @Override
    public CrashDetailsUseCase get() {
        // The raw provider's result is cast, so a provider that yields anything but a
        // CrashSDKService fails here with ClassCastException.
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get());
    }
}
