/*
 * Dagger factory for StepDetectMonitorFactoryImpl, which has no dependencies. create returns the
 * single factory held in InstanceHolder, and every get builds a new StepDetectMonitorFactoryImpl
 * through newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect;

import dagger.internal.Factory;
public final class StepDetectMonitorFactoryImpl_Factory implements Factory {

    public static StepDetectMonitorFactoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StepDetectMonitorFactoryImpl newInstance() {
        return new StepDetectMonitorFactoryImpl();
    }

    @Override
    public StepDetectMonitorFactoryImpl get() {
        return newInstance();
    }

    /**
     * Holder idiom: INSTANCE is built lazily on the first create call, once per class loader.
     */
    public static final class InstanceHolder {
        private static final StepDetectMonitorFactoryImpl_Factory INSTANCE = new StepDetectMonitorFactoryImpl_Factory();

        private InstanceHolder() {}
    }
}
