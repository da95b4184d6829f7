/*
 * Dagger factory that returns a fresh BluetoothMonitorFactoryImpl from every get call.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth;

import dagger.internal.Factory;
public final class BluetoothMonitorFactoryImpl_Factory implements Factory {

    public static final class InstanceHolder {
        private static final BluetoothMonitorFactoryImpl_Factory INSTANCE = new BluetoothMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }

    /**
     * This factory takes no dependencies, so create returns the single instance that the holder
     * class builds on first access.
     */
    public static BluetoothMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BluetoothMonitorFactoryImpl newInstance() {
        return new BluetoothMonitorFactoryImpl();
    }

    @Override
    public BluetoothMonitorFactoryImpl get() {
        return newInstance();
    }
}
