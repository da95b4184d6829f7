package com.talvario.drivewell.domain;

import com.talvario.drivewell.data.service.CrashSDKService;

import ec.a_2;

import pb.c_2;

/**
 * Each get() builds a new CrashDetailsUseCase and asks the provider for its CrashSDKService again,
 * so any sharing depends on that provider.
 */
public final class CrashDetailsUseCase_Factory implements c_2 {
    private final a_2 crashSDKServiceProvider;

    public CrashDetailsUseCase_Factory(a_2 provider) {
        this.crashSDKServiceProvider = provider;
    }

    public static CrashDetailsUseCase_Factory create(a_2 provider) {
        return new CrashDetailsUseCase_Factory(provider);
    }

    public static CrashDetailsUseCase newInstance(CrashSDKService crashSDKService) {
        return new CrashDetailsUseCase(crashSDKService);
    }

    @Override
    public CrashDetailsUseCase get() {
        return newInstance((CrashSDKService) this.crashSDKServiceProvider.get());
    }
}
