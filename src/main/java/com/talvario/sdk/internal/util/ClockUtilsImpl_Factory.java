/*
 * Supplies ClockUtilsImpl objects through Dagger's Factory interface. The factory itself is one
 * shared instance, while get and newInstance build a new ClockUtilsImpl on every call.
 */
package com.talvario.sdk.internal.util;

import dagger.internal.Factory;

public final class ClockUtilsImpl_Factory implements Factory<ClockUtilsImpl> {
    @Override
    public ClockUtilsImpl get() {
        return newInstance();
    }

    public static abstract class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first used, so create returns the same factory
         * object every time.
         */
        private static final ClockUtilsImpl_Factory INSTANCE = new ClockUtilsImpl_Factory();

        public static ClockUtilsImpl_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static ClockUtilsImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static ClockUtilsImpl newInstance() {
        return new ClockUtilsImpl();
    }
}
