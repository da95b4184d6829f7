/*
 * Dagger factory that supplies a new ActivityMonitorFactoryImpl on each get call; it needs no
 * dependencies, so create returns one shared instance that InstanceHolder builds on first use.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.activity;

import dagger.internal.Factory;
public final class ActivityMonitorFactoryImpl_Factory implements Factory {

    public static final class InstanceHolder {
        private static final ActivityMonitorFactoryImpl_Factory INSTANCE = new ActivityMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }

    public static ActivityMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ActivityMonitorFactoryImpl newInstance() {
        return new ActivityMonitorFactoryImpl();
    }

    @Override
    public ActivityMonitorFactoryImpl get() {
        return newInstance();
    }
}
