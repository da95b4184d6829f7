/*
 * Supplies a VehicleMacAddressClassifierImpl built from the InternalConfiguration that its one
 * provider yields; get() resolves the provider on every call and constructs a new classifier each
 * time.
 */
package com.talvario.sdk.internal.bluetooth;

import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VehicleMacAddressClassifierImpl_Factory implements Factory {
    private final Provider configurationProvider;

    public VehicleMacAddressClassifierImpl_Factory(Provider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static VehicleMacAddressClassifierImpl_Factory create(Provider configurationProvider) {
        return new VehicleMacAddressClassifierImpl_Factory(configurationProvider);
    }

    /**
     * Builds the classifier from a configuration already at hand, with no provider involved; get()
     * delegates here.
     */
    public static VehicleMacAddressClassifierImpl newInstance(InternalConfiguration internalConfiguration) {
        return new VehicleMacAddressClassifierImpl(internalConfiguration);
    }

    @Override
    public VehicleMacAddressClassifierImpl get() {
        return newInstance((InternalConfiguration) this.configurationProvider.get());
    }
}
