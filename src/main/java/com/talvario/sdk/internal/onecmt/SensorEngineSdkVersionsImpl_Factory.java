/*
 * Bridges SdkVersions into a SensorEngineSdkVersionsImpl for injection. create stores the
 * provider, and get() resolves it, casts it and hands it to newInstance, which calls the
 * constructor.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Every get() builds a new SensorEngineSdkVersionsImpl around whatever SdkVersions the injected
 * Provider returns. No instance is kept.
 */
public final class SensorEngineSdkVersionsImpl_Factory implements Factory {
    private final Provider sdkVersionsProvider;

    public SensorEngineSdkVersionsImpl_Factory(Provider provider) {
        this.sdkVersionsProvider = provider;
    }

    @Override
    public SensorEngineSdkVersionsImpl get() {
        // A provider that returns anything other than an SdkVersions fails here with a
        // ClassCastException.
        return newInstance((SdkVersions) this.sdkVersionsProvider.get());
    }

    public static SensorEngineSdkVersionsImpl_Factory create(Provider provider) {
        return new SensorEngineSdkVersionsImpl_Factory(provider);
    }

    public static SensorEngineSdkVersionsImpl newInstance(SdkVersions sdkVersions) {
        return new SensorEngineSdkVersionsImpl(sdkVersions);
    }
}
