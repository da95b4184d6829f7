package com.talvario.sdk.internal.onecmt;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;

import ec.a_2;

import pb.c_2;

/**
 * Wraps the SensorEngine from the injected a_2 in a new SensorEngineExtImpl on every get() call.
 */
public final class SensorEngineExtImpl_Factory implements c_2 {
    private final a_2 sensorEngineProvider;

    public SensorEngineExtImpl_Factory(a_2 provider) {
        this.sensorEngineProvider = provider;
    }

    @Override
    public SensorEngineExtImpl get() {
        return newInstance((SensorEngine) this.sensorEngineProvider.get());
    }

    public static SensorEngineExtImpl_Factory create(a_2 provider) {
        return new SensorEngineExtImpl_Factory(provider);
    }

    public static SensorEngineExtImpl newInstance(SensorEngine sensorEngine) {
        return new SensorEngineExtImpl(sensorEngine);
    }
}
