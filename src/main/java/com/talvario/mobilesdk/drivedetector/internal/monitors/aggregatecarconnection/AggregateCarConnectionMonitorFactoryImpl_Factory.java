/*
 * Dagger factory for AggregateCarConnectionMonitorFactoryImpl, which is built from three monitor
 * factories: car connection, UI mode and Bluetooth. The constructor only stores the three
 * providers and resolves none of them. Each get call asks every provider again and builds a new
 * instance from what they return.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection;

import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitor;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AggregateCarConnectionMonitorFactoryImpl_Factory implements Factory {

    private final Provider carConnectionMonitorProvider;

    private final Provider uiModeMonitorProvider;

    private final Provider bluetoothMonitorProvider;

    public AggregateCarConnectionMonitorFactoryImpl_Factory(Provider carConnectionMonitorProvider, Provider uiModeMonitorProvider, Provider bluetoothMonitorProvider) {
        this.carConnectionMonitorProvider = carConnectionMonitorProvider;
        this.uiModeMonitorProvider = uiModeMonitorProvider;
        this.bluetoothMonitorProvider = bluetoothMonitorProvider;
    }

    public static AggregateCarConnectionMonitorFactoryImpl_Factory create(Provider carConnectionMonitorProvider, Provider uiModeMonitorProvider, Provider bluetoothMonitorProvider) {
        return new AggregateCarConnectionMonitorFactoryImpl_Factory(carConnectionMonitorProvider, uiModeMonitorProvider, bluetoothMonitorProvider);
    }

    /**
     * Bypasses the providers and passes the arguments to the constructor in car connection, UI
     * mode, Bluetooth order.
     */
    public static AggregateCarConnectionMonitorFactoryImpl newInstance(CarConnectionMonitor.Factory carConnectionMonitor, UiModeMonitor.Factory uiModeMonitor, BluetoothMonitor.Factory bluetoothMonitor) {
        return new AggregateCarConnectionMonitorFactoryImpl(carConnectionMonitor, uiModeMonitor, bluetoothMonitor);
    }

    @Override
    public AggregateCarConnectionMonitorFactoryImpl get() {
        // The providers are untyped, so each result is cast to its factory interface. A provider
        // that yields another type fails with ClassCastException here, not when this factory is
        // constructed.
        return newInstance((CarConnectionMonitor.Factory)carConnectionMonitorProvider.get(), (UiModeMonitor.Factory)uiModeMonitorProvider.get(), (BluetoothMonitor.Factory)bluetoothMonitorProvider.get());
    }
}
