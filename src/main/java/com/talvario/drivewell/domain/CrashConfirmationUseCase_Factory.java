package com.talvario.drivewell.domain;

import com.talvario.drivewell.data.service.CrashSDKService;

import ec.a_2;

import pb.c_2;

/**
 * Each get() builds a new CrashConfirmationUseCase and asks the provider for its CrashSDKService
 * again, so any sharing depends on that provider.
 */
public final class CrashConfirmationUseCase_Factory implements c_2 {
    private final a_2 crashSDKServiceProvider;

    public CrashConfirmationUseCase_Factory(a_2 provider) {
        this.crashSDKServiceProvider = provider;
    }

    public static CrashConfirmationUseCase_Factory create(a_2 provider) {
        return new CrashConfirmationUseCase_Factory(provider);
    }

    public static CrashConfirmationUseCase newInstance(CrashSDKService crashSDKService) {
        return new CrashConfirmationUseCase(crashSDKService);
    }

    @Override
    public CrashConfirmationUseCase get() {
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get());
    }
}
