/*
 * Supplies TimeProviderImpl objects through Dagger's Factory interface. create returns one shared
 * factory held by InstanceHolder, and get delegates to newInstance, which builds a new
 * TimeProviderImpl on every call.
 */
package com.talvario.sdk.internal.util;

import dagger.internal.Factory;

public final class TimeProviderImpl_Factory implements Factory<TimeProviderImpl> {
    @Override
    public TimeProviderImpl get() {
        return newInstance();
    }

    public static abstract class InstanceHolder {
        private static final TimeProviderImpl_Factory INSTANCE = new TimeProviderImpl_Factory();

        public static TimeProviderImpl_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static TimeProviderImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static TimeProviderImpl newInstance() {
        return new TimeProviderImpl();
    }
}
