/*
 * Supplies StateAggregatorImpl, which needs no dependencies, so create hands back one shared
 * factory instance.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import dagger.internal.Factory;
public final class StateAggregatorImpl_Factory implements Factory {

    /**
     * The nested holder class defers building that instance until create first touches it.
     */
    public static final class InstanceHolder {
        private static final StateAggregatorImpl_Factory INSTANCE = new StateAggregatorImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static StateAggregatorImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StateAggregatorImpl newInstance() {
        return new StateAggregatorImpl();
    }

    @Override
    public StateAggregatorImpl get() {
        // Still constructs a new aggregator on every call.
        return newInstance();
    }
}
