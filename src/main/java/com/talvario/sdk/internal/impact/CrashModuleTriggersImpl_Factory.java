/*
 * Supplies new CrashModuleTriggersImpl objects, which need no dependencies, through one shared
 * factory that create obtains from InstanceHolder.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;

public final class CrashModuleTriggersImpl_Factory implements Factory {
    public static CrashModuleTriggersImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static CrashModuleTriggersImpl newInstance() {
        return new CrashModuleTriggersImpl();
    }

    @Override
    public CrashModuleTriggersImpl get() {
        return newInstance();
    }

    public static abstract class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, so the shared factory exists only once
         * create has been called.
         */
        private static final CrashModuleTriggersImpl_Factory INSTANCE = new CrashModuleTriggersImpl_Factory();

        public static CrashModuleTriggersImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
