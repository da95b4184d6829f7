/*
 * Dagger factory for CrashFlowManagerImpl. It uses the crash manager, the dispatcher provider, a
 * CrashFlowFragmentManager and the crash-assist DataStore. The constructor and create() only keep
 * the four providers. get() resolves them and builds the manager through newInstance, so the
 * DataStore and fragment manager are obtained when get() is called.
 */
package com.talvario.drivewell.data.service;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class CrashFlowManagerImpl_Factory implements Factory {
    private final Provider crashAssistDataStoreProvider;
    private final Provider crashFlowFragmentManagerProvider;
    private final Provider crashManagerProvider;
    private final Provider dispatcherProvider;

    /**
     * The argument order, crash manager first, is shared with create() and newInstance(). The
     * providers are raw types, checked only by the casts in get().
     */
    public CrashFlowManagerImpl_Factory(Provider crashManagerProvider, Provider dispatcherProvider, Provider crashFlowFragmentManagerProvider, Provider crashAssistDataStoreProvider) {
        this.crashManagerProvider = crashManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.crashFlowFragmentManagerProvider = crashFlowFragmentManagerProvider;
        this.crashAssistDataStoreProvider = crashAssistDataStoreProvider;
    }

    /**
     * Forwards to the constructor and returns a new factory on every call.
     */
    public static CrashFlowManagerImpl_Factory create(Provider crashManagerProvider, Provider dispatcherProvider, Provider crashFlowFragmentManagerProvider, Provider crashAssistDataStoreProvider) {
        return new CrashFlowManagerImpl_Factory(crashManagerProvider, dispatcherProvider, crashFlowFragmentManagerProvider, crashAssistDataStoreProvider);
    }

    /**
     * The crash manager arrives as dagger.Lazy, which creates it on first get() and reuses it. The
     * other three arguments are used as passed.
     */
    public static CrashFlowManagerImpl newInstance(dagger.Lazy crashManager, DispatcherProvider dispatcherProvider, CrashFlowFragmentManager crashFlowFragmentManager, DataStore dataStore) {
        return new CrashFlowManagerImpl(crashManager, dispatcherProvider, crashFlowFragmentManager, dataStore);
    }

    @Override
    public CrashFlowManagerImpl get() {
        // Only the crash manager goes through DoubleCheck.lazy. The other three come from get() and are cast,
        // so a wrong type throws ClassCastException on this call. A new manager is built each
        // time.
        return newInstance(DoubleCheck.lazy(this.crashManagerProvider), (DispatcherProvider) this.dispatcherProvider.get(), (CrashFlowFragmentManager) this.crashFlowFragmentManagerProvider.get(), (DataStore) this.crashAssistDataStoreProvider.get());
    }
}
