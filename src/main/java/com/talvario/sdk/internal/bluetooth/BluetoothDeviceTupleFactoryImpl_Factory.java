/*
 * Builds a BluetoothDeviceTupleFactoryImpl from three providers. Each get() call pulls an
 * InternalConfiguration, a VehicleMacAddressClassifier and a BluetoothAdapter, casts them, and
 * passes them through newInstance to the constructor, so every call yields a new object.
 */
package com.talvario.sdk.internal.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BluetoothDeviceTupleFactoryImpl_Factory implements Factory {
    private final Provider adapterProvider;
    private final Provider classifierProvider;
    private final Provider configurationProvider;

    /**
     * Providers are taken in configuration, classifier, adapter order, which differs from the
     * order the fields are declared in; callers of this constructor and of create must keep this
     * order.
     */
    public BluetoothDeviceTupleFactoryImpl_Factory(Provider configurationProvider, Provider classifierProvider, Provider adapterProvider) {
        this.configurationProvider = configurationProvider;
        this.classifierProvider = classifierProvider;
        this.adapterProvider = adapterProvider;
    }

    public static BluetoothDeviceTupleFactoryImpl_Factory create(Provider configurationProvider, Provider classifierProvider, Provider adapterProvider) {
        return new BluetoothDeviceTupleFactoryImpl_Factory(configurationProvider, classifierProvider, adapterProvider);
    }

    public static BluetoothDeviceTupleFactoryImpl newInstance(InternalConfiguration internalConfiguration, VehicleMacAddressClassifier vehicleMacAddressClassifier, BluetoothAdapter bluetoothAdapter) {
        return new BluetoothDeviceTupleFactoryImpl(internalConfiguration, vehicleMacAddressClassifier, bluetoothAdapter);
    }

    @Override
    public BluetoothDeviceTupleFactoryImpl get() {
        // The Provider fields are raw, so a provider that returns an object of the wrong type only
        // fails here, with a ClassCastException.
        return newInstance((InternalConfiguration) this.configurationProvider.get(), (VehicleMacAddressClassifier) this.classifierProvider.get(), (BluetoothAdapter) this.adapterProvider.get());
    }
}
