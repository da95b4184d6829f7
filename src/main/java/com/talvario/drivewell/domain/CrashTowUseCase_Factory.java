package com.talvario.drivewell.domain;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.data.service.CrashSDKService;

import ec.a_2;

import pb.c_2;

/**
 * Each get() builds a new CrashTowUseCase from both providers. The first provider must yield the
 * CrashSDKService and the second the DispatcherProvider.
 */
public final class CrashTowUseCase_Factory implements c_2 {
    private final a_2 crashSDKServiceProvider;
    private final a_2 dispatcherProvider;

    public CrashTowUseCase_Factory(a_2 provider, a_2 provider2) {
        this.crashSDKServiceProvider = provider;
        this.dispatcherProvider = provider2;
    }

    public static CrashTowUseCase_Factory create(a_2 provider, a_2 provider2) {
        return new CrashTowUseCase_Factory(provider, provider2);
    }

    public static CrashTowUseCase newInstance(CrashSDKService crashSDKService, DispatcherProvider dispatcherProvider) {
        return new CrashTowUseCase(crashSDKService, dispatcherProvider);
    }

    @Override
    public CrashTowUseCase get() {
        // Providers swapped at construction fail here with a ClassCastException, not when the
        // factory is created.
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get(),
                (DispatcherProvider) this.dispatcherProvider.get());
    }
}
