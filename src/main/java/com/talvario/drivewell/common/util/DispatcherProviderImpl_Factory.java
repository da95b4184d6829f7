/*
 * Dagger factory for DispatcherProviderImpl. The factory itself is a single instance, created the
 * first time create() touches InstanceHolder, while get() builds a new DispatcherProviderImpl with
 * no dependencies on every call.
 */
package com.talvario.drivewell.common.util;

import dagger.internal.Factory;

public final class DispatcherProviderImpl_Factory implements Factory {

    public static final class InstanceHolder {
        private static final DispatcherProviderImpl_Factory INSTANCE = new DispatcherProviderImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static DispatcherProviderImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DispatcherProviderImpl newInstance() {
        return new DispatcherProviderImpl();
    }

    @Override
    public DispatcherProviderImpl get() {
        return newInstance();
    }
}
