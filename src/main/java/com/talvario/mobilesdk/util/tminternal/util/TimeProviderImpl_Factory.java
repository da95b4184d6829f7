/*
 * Dagger Factory for TimeProviderImpl: create() returns one shared factory from a lazily loaded
 * holder class, while each get() builds a fresh TimeProviderImpl through its no-argument
 * constructor, so no instance is reused.
 */
package com.talvario.mobilesdk.util.tminternal.util;

import dagger.internal.Factory;

public final class TimeProviderImpl_Factory implements Factory<TimeProviderImpl> {

    public static final class InstanceHolder {
        private static final TimeProviderImpl_Factory INSTANCE = new TimeProviderImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static TimeProviderImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TimeProviderImpl newInstance() {
        return new TimeProviderImpl();
    }

    @Override
    public TimeProviderImpl get() {
        return newInstance();
    }
}
