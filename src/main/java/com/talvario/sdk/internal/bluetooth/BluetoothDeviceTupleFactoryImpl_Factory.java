package com.talvario.sdk.internal.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.talvario.sdk.InternalConfiguration;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new BluetoothDeviceTupleFactoryImpl on every get() and keeps no instance itself, so any
 * sharing depends on the providers it is given.
 */
public final class BluetoothDeviceTupleFactoryImpl_Factory implements c_2 {
    private final a_2 adapterProvider;
    private final a_2 classifierProvider;
    private final a_2 configurationProvider;

    /**
     * The order configuration, classifier, adapter must match create and get; all three share one
     * type, so a swapped argument still compiles.
     */
    public BluetoothDeviceTupleFactoryImpl_Factory(a_2 configurationProvider, a_2 classifierProvider, a_2 adapterProvider) {
        this.configurationProvider = configurationProvider;
        this.classifierProvider = classifierProvider;
        this.adapterProvider = adapterProvider;
    }

    public static BluetoothDeviceTupleFactoryImpl_Factory create(a_2 configurationProvider, a_2 classifierProvider, a_2 adapterProvider) {
        return new BluetoothDeviceTupleFactoryImpl_Factory(configurationProvider, classifierProvider, adapterProvider);
    }

    public static BluetoothDeviceTupleFactoryImpl newInstance(InternalConfiguration internalConfiguration, VehicleMacAddressClassifier vehicleMacAddressClassifier, BluetoothAdapter bluetoothAdapter) {
        return new BluetoothDeviceTupleFactoryImpl(internalConfiguration, vehicleMacAddressClassifier, bluetoothAdapter);
    }

    @Override
    public BluetoothDeviceTupleFactoryImpl get() {
        // A provider returning another type fails its cast here.
        return newInstance((InternalConfiguration) this.configurationProvider.get(), (VehicleMacAddressClassifier) this.classifierProvider.get(), (BluetoothAdapter) this.adapterProvider.get());
    }
}
