package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import ec.a_2;

import pb.c_2;

public final class SensorEngineEnablerImpl_Factory implements c_2 {
    private final a_2 authenticationManagerProvider;
    private final a_2 sensorEngineExtProvider;

    /**
     * provider must yield the AuthenticationManager and provider2 the SensorEngineExt. A swap
     * surfaces as a ClassCastException in get(), not at construction.
     */
    public SensorEngineEnablerImpl_Factory(a_2 provider, a_2 provider2) {
        this.authenticationManagerProvider = provider;
        this.sensorEngineExtProvider = provider2;
    }

    /**
     * Each call constructs a new SensorEngineEnablerImpl.
     */
    @Override
    public SensorEngineEnablerImpl get() {
        return newInstance((AuthenticationManager) this.authenticationManagerProvider.get(), (SensorEngineExt) this.sensorEngineExtProvider.get());
    }

    public static SensorEngineEnablerImpl_Factory create(a_2 provider, a_2 provider2) {
        return new SensorEngineEnablerImpl_Factory(provider, provider2);
    }

    public static SensorEngineEnablerImpl newInstance(AuthenticationManager authenticationManager, SensorEngineExt sensorEngineExt) {
        return new SensorEngineEnablerImpl(authenticationManager, sensorEngineExt);
    }
}
