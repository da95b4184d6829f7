/*
 * A Dagger factory for CrashSDKServiceHandler, which takes a CrashFlowManager and a crash manager
 * whose resolution is deferred.
 */
package com.talvario.drivewell.data.service;

import javax.inject.Provider;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class CrashSDKServiceHandler_Factory implements Factory {
    private final Provider crashFlowManagerProvider;
    private final Provider crashManagerProvider;

    public CrashSDKServiceHandler_Factory(Provider crashFlowManagerProvider, Provider crashManagerProvider) {
        this.crashFlowManagerProvider = crashFlowManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
    }

    public static CrashSDKServiceHandler_Factory create(Provider crashFlowManagerProvider, Provider crashManagerProvider) {
        return new CrashSDKServiceHandler_Factory(crashFlowManagerProvider, crashManagerProvider);
    }

    public static CrashSDKServiceHandler newInstance(CrashFlowManager crashFlowManager, Lazy crashManager) {
        return new CrashSDKServiceHandler(crashFlowManager, crashManager);
    }

    @Override
    public CrashSDKServiceHandler get() {
        // The flow manager is resolved at once. The crash manager is wrapped with
        // DoubleCheck.lazy, so its provider runs only on the handler's first get() on the Lazy,
        // and later calls return that same value. The handler can therefore be built before the
        // crash manager is needed.
        return newInstance((CrashFlowManager) this.crashFlowManagerProvider.get(), DoubleCheck.lazy(this.crashManagerProvider));
    }
}
