/*
 * Dagger factory that produces a new CarConnectionMonitorFactoryImpl on each get call and has no
 * dependencies to resolve.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection;

import dagger.internal.Factory;
public final class CarConnectionMonitorFactoryImpl_Factory implements Factory {

    /**
     * The holder class delays building the shared factory until create first touches it, and JVM
     * class initialization runs that creation only once, even under concurrent first calls.
     */
    public static final class InstanceHolder {
        private static final CarConnectionMonitorFactoryImpl_Factory INSTANCE = new CarConnectionMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }

    public static CarConnectionMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CarConnectionMonitorFactoryImpl newInstance() {
        return new CarConnectionMonitorFactoryImpl();
    }

    @Override
    public CarConnectionMonitorFactoryImpl get() {
        return newInstance();
    }
}
