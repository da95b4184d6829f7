/*
 * Supplies OutOfOrderUatFilterImpl, which takes no dependencies, through one shared factory
 * instance.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters;

import dagger.internal.Factory;

public final class OutOfOrderUatFilterImpl_Factory implements Factory {

    /**
     * The JVM creates INSTANCE only once, on its first use in create, and class initialization
     * makes that step thread-safe.
     */
    public static final class InstanceHolder {
        private static final OutOfOrderUatFilterImpl_Factory INSTANCE = new OutOfOrderUatFilterImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static OutOfOrderUatFilterImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OutOfOrderUatFilterImpl newInstance() {
        return new OutOfOrderUatFilterImpl();
    }

    @Override // javax.inject.Provider
    public OutOfOrderUatFilterImpl get() {
        return newInstance();
    }
}
