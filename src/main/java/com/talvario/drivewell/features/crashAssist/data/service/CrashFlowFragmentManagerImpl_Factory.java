/*
 * Dagger factory for CrashFlowFragmentManagerImpl: one shared factory from a lazily initialized
 * holder, and a new manager per get.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import dagger.internal.Factory;

public final class CrashFlowFragmentManagerImpl_Factory implements Factory<CrashFlowFragmentManagerImpl> {

    public static final class InstanceHolder {
        private static final CrashFlowFragmentManagerImpl_Factory INSTANCE = new CrashFlowFragmentManagerImpl_Factory();

        private InstanceHolder() {}
    }

    public static CrashFlowFragmentManagerImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CrashFlowFragmentManagerImpl newInstance() {
        return new CrashFlowFragmentManagerImpl();
    }

    @Override 
    public CrashFlowFragmentManagerImpl get() {
        // Each manager owns its own flow, so ids started on one instance are not seen through
        // another.
        return newInstance();
    }
}
