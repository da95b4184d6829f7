package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;

import ec.a_2;

import pb.c_2;

/**
 * Every get() builds a new SensorEngineSdkVersionsImpl around whatever SdkVersions the injected
 * a_2 returns. No instance is kept.
 */
public final class SensorEngineSdkVersionsImpl_Factory implements c_2 {
    private final a_2 sdkVersionsProvider;

    public SensorEngineSdkVersionsImpl_Factory(a_2 provider) {
        this.sdkVersionsProvider = provider;
    }

    @Override
    public SensorEngineSdkVersionsImpl get() {
        return newInstance((SdkVersions) this.sdkVersionsProvider.get());
    }

    public static SensorEngineSdkVersionsImpl_Factory create(a_2 provider) {
        return new SensorEngineSdkVersionsImpl_Factory(provider);
    }

    public static SensorEngineSdkVersionsImpl newInstance(SdkVersions sdkVersions) {
        return new SensorEngineSdkVersionsImpl(sdkVersions);
    }
}
