/*
 * Dagger factory for CrashHelpUseCase. get() pulls a CrashSDKService from the stored provider and
 * passes it to newInstance, which creates a new use case each time.
 */
package com.talvario.drivewell.domain;

import com.talvario.drivewell.data.service.CrashSDKService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashHelpUseCase_Factory implements Factory {
    private final Provider crashSDKServiceProvider;

    public CrashHelpUseCase_Factory(Provider provider) {
        this.crashSDKServiceProvider = provider;
    }

    public static CrashHelpUseCase_Factory create(Provider provider) {
        return new CrashHelpUseCase_Factory(provider);
    }

    public static CrashHelpUseCase newInstance(CrashSDKService crashSDKService) {
        return new CrashHelpUseCase(crashSDKService);
    }

    @Override
    public CrashHelpUseCase get() {
        // The raw provider's value is cast, so an object of the wrong type fails here with
        // ClassCastException.
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get());
    }
}
