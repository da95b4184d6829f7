/*
 * Dagger factory for StepCountMonitorFactoryImpl, which needs no dependencies. create always
 * returns one shared factory, while get and newInstance build a fresh StepCountMonitorFactoryImpl
 * on every call.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount;

import dagger.internal.Factory;
public final class StepCountMonitorFactoryImpl_Factory implements Factory {

    public static StepCountMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StepCountMonitorFactoryImpl newInstance() {
        return new StepCountMonitorFactoryImpl();
    }

    @Override
    public StepCountMonitorFactoryImpl get() {
        return newInstance();
    }

    /**
     * The shared factory is created only when create first reads this holder, and class loading
     * makes that happen once.
     */
    public static final class InstanceHolder {
        private static final StepCountMonitorFactoryImpl_Factory INSTANCE = new StepCountMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }
}
