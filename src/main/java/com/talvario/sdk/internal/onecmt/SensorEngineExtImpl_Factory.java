/*
 * Lets the injection graph obtain a SensorEngineExtImpl. create stores one provider, get()
 * resolves it and casts it to SensorEngine, and newInstance builds the wrapper.
 */
package com.talvario.sdk.internal.onecmt;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps the SensorEngine from the injected Provider in a new SensorEngineExtImpl on every get() call.
 */
public final class SensorEngineExtImpl_Factory implements Factory {
    private final Provider sensorEngineProvider;

    public SensorEngineExtImpl_Factory(Provider provider) {
        this.sensorEngineProvider = provider;
    }

    @Override
    public SensorEngineExtImpl get() {
        // A provider that returns something other than a SensorEngine fails here with a
        // ClassCastException, not when the factory is constructed.
        return newInstance((SensorEngine) this.sensorEngineProvider.get());
    }

    public static SensorEngineExtImpl_Factory create(Provider provider) {
        return new SensorEngineExtImpl_Factory(provider);
    }

    public static SensorEngineExtImpl newInstance(SensorEngine sensorEngine) {
        return new SensorEngineExtImpl(sensorEngine);
    }
}
