/*
 * Dagger factory that returns a new DriveStartActivityMonitorFactoryImpl from each get call.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity;

import dagger.internal.Factory;
public final class DriveStartActivityMonitorFactoryImpl_Factory implements Factory {

    /**
     * The factory has no dependencies, so one instance is enough. This nested class creates it
     * when create first loads the class, and the JVM runs that initialization only once.
     */
    public static final class InstanceHolder {
        private static final DriveStartActivityMonitorFactoryImpl_Factory INSTANCE = new DriveStartActivityMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }

    public static DriveStartActivityMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DriveStartActivityMonitorFactoryImpl newInstance() {
        return new DriveStartActivityMonitorFactoryImpl();
    }

    @Override
    public DriveStartActivityMonitorFactoryImpl get() {
        return newInstance();
    }
}
