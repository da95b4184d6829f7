/*
 * Dagger factory that hands out a new OnFootMonitorFactoryImpl on each get call; with no
 * dependencies, create returns one shared factory that InstanceHolder builds on first use.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot;

import dagger.internal.Factory;
public final class OnFootMonitorFactoryImpl_Factory implements Factory {

    public static final class InstanceHolder {
        private static final OnFootMonitorFactoryImpl_Factory INSTANCE = new OnFootMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }

    public static OnFootMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static path that builds the instance without going through a factory object.
     */
    public static OnFootMonitorFactoryImpl newInstance() {
        return new OnFootMonitorFactoryImpl();
    }

    @Override
    public OnFootMonitorFactoryImpl get() {
        return newInstance();
    }
}
