/*
 * Dagger factory for CrashConfirmationUseCase. Each get() takes a CrashSDKService from the stored
 * provider and hands it to newInstance, which builds a new use case.
 */
package com.talvario.drivewell.domain;

import com.talvario.drivewell.data.service.CrashSDKService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashConfirmationUseCase_Factory implements Factory {
    private final Provider crashSDKServiceProvider;

    public CrashConfirmationUseCase_Factory(Provider provider) {
        this.crashSDKServiceProvider = provider;
    }

    public static CrashConfirmationUseCase_Factory create(Provider provider) {
        return new CrashConfirmationUseCase_Factory(provider);
    }

    public static CrashConfirmationUseCase newInstance(CrashSDKService crashSDKService) {
        return new CrashConfirmationUseCase(crashSDKService);
    }

    @Override
    public CrashConfirmationUseCase get() {
        // The provider is raw, so its result is cast here, and any object other than a
        // CrashSDKService fails with ClassCastException.
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get());
    }
}
