/*
 * Creates a new SensorEngineEnablerImpl on every get() call. It resolves an AuthenticationManager
 * and a SensorEngineExt from the stored providers and hands them to newInstance, which calls the
 * constructor directly. create does nothing more than call the constructor.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorEngineEnablerImpl_Factory implements Factory {
    private final Provider authenticationManagerProvider;
    private final Provider sensorEngineExtProvider;

    /**
     * provider must yield the AuthenticationManager and provider2 the SensorEngineExt. The casts
     * in get() reject a swap with a ClassCastException.
     */
    public SensorEngineEnablerImpl_Factory(Provider provider, Provider provider2) {
        this.authenticationManagerProvider = provider;
        this.sensorEngineExtProvider = provider2;
    }

    @Override
    public SensorEngineEnablerImpl get() {
        return newInstance((AuthenticationManager) this.authenticationManagerProvider.get(), (SensorEngineExt) this.sensorEngineExtProvider.get());
    }

    public static SensorEngineEnablerImpl_Factory create(Provider provider, Provider provider2) {
        return new SensorEngineEnablerImpl_Factory(provider, provider2);
    }

    public static SensorEngineEnablerImpl newInstance(AuthenticationManager authenticationManager, SensorEngineExt sensorEngineExt) {
        return new SensorEngineEnablerImpl(authenticationManager, sensorEngineExt);
    }
}
