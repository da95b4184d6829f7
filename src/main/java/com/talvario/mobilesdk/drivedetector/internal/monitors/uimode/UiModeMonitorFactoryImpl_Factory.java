/*
 * Dagger factory for UiModeMonitorFactoryImpl with no dependencies. create hands out one shared
 * factory, and get returns a new UiModeMonitorFactoryImpl on each call.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode;

import dagger.internal.Factory;
public final class UiModeMonitorFactoryImpl_Factory implements Factory {

    public static UiModeMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UiModeMonitorFactoryImpl newInstance() {
        return new UiModeMonitorFactoryImpl();
    }

    @Override
    public UiModeMonitorFactoryImpl get() {
        return newInstance();
    }

    /**
     * The holder defers building the shared factory until create first touches it.
     */
    public static final class InstanceHolder {
        private static final UiModeMonitorFactoryImpl_Factory INSTANCE = new UiModeMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }
}
