package com.talvario.sdk.internal.bluetooth;

import com.talvario.sdk.InternalConfiguration;

import ec.a_2;

import pb.c_2;

/**
 * Yields a new VehicleMacAddressClassifierImpl per get(), built from whatever
 * configurationProvider returns at that moment.
 */
public final class VehicleMacAddressClassifierImpl_Factory implements c_2 {
    private final a_2 configurationProvider;

    public VehicleMacAddressClassifierImpl_Factory(a_2 configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static VehicleMacAddressClassifierImpl_Factory create(a_2 configurationProvider) {
        return new VehicleMacAddressClassifierImpl_Factory(configurationProvider);
    }

    public static VehicleMacAddressClassifierImpl newInstance(InternalConfiguration internalConfiguration) {
        return new VehicleMacAddressClassifierImpl(internalConfiguration);
    }

    @Override
    public VehicleMacAddressClassifierImpl get() {
        // A value of another type from configurationProvider fails this cast with
        // ClassCastException.
        return newInstance((InternalConfiguration) this.configurationProvider.get());
    }
}
