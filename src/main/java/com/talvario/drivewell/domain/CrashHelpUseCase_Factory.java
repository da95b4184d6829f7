package com.talvario.drivewell.domain;

import com.talvario.drivewell.data.service.CrashSDKService;

import ec.a_2;

import pb.c_2;

/**
 * Each get() builds a new CrashHelpUseCase and asks the provider for its CrashSDKService again, so
 * any sharing depends on that provider.
 */
public final class CrashHelpUseCase_Factory implements c_2 {
    private final a_2 crashSDKServiceProvider;

    public CrashHelpUseCase_Factory(a_2 provider) {
        this.crashSDKServiceProvider = provider;
    }

    public static CrashHelpUseCase_Factory create(a_2 provider) {
        return new CrashHelpUseCase_Factory(provider);
    }

    public static CrashHelpUseCase newInstance(CrashSDKService crashSDKService) {
        return new CrashHelpUseCase(crashSDKService);
    }

    @Override
    public CrashHelpUseCase get() {
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get());
    }
}
