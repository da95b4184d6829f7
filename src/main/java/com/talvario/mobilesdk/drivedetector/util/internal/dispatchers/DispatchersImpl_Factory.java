/*
 * Dagger factory for DispatchersImpl. create() returns one shared factory, held lazily in
 * InstanceHolder, while get() and newInstance() build a fresh DispatchersImpl on every call, since
 * it needs no dependencies.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.dispatchers;

import dagger.internal.Factory;
public final class DispatchersImpl_Factory implements Factory {
    public static final class InstanceHolder {
        private static final DispatchersImpl_Factory INSTANCE = new DispatchersImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static DispatchersImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DispatchersImpl newInstance() {
        return new DispatchersImpl();
    }

    @Override
    public DispatchersImpl get() {
        return newInstance();
    }
}
