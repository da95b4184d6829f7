package com.talvario.drivewell.data.service;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager;

import ec.a_2;

import pb.b_2;
import pb.c_2;

public final class CrashFlowManagerImpl_Factory implements c_2 {
    private final a_2 crashAssistDataStoreProvider;
    private final a_2 crashFlowFragmentManagerProvider;
    private final a_2 crashManagerProvider;
    private final a_2 dispatcherProvider;

    /**
     * Order is crash manager, dispatchers, fragment manager, data store; create and newInstance
     * take the same order.
     */
    public CrashFlowManagerImpl_Factory(a_2 crashManagerProvider, a_2 dispatcherProvider, a_2 crashFlowFragmentManagerProvider, a_2 crashAssistDataStoreProvider) {
        this.crashManagerProvider = crashManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.crashFlowFragmentManagerProvider = crashFlowFragmentManagerProvider;
        this.crashAssistDataStoreProvider = crashAssistDataStoreProvider;
    }

    public static CrashFlowManagerImpl_Factory create(a_2 crashManagerProvider, a_2 dispatcherProvider, a_2 crashFlowFragmentManagerProvider, a_2 crashAssistDataStoreProvider) {
        return new CrashFlowManagerImpl_Factory(crashManagerProvider, dispatcherProvider, crashFlowFragmentManagerProvider, crashAssistDataStoreProvider);
    }

    public static CrashFlowManagerImpl newInstance(gb.a_2 crashManager, DispatcherProvider dispatcherProvider, CrashFlowFragmentManager crashFlowFragmentManager, DataStore dataStore) {
        return new CrashFlowManagerImpl(crashManager, dispatcherProvider, crashFlowFragmentManager, dataStore);
    }

    @Override
    public CrashFlowManagerImpl get() {
        // Only the crash manager goes through b_2.a. The other three come from get() and are cast,
        // so a wrong type throws ClassCastException on this call. A new manager is built each
        // time.
        return newInstance(b_2.a(this.crashManagerProvider), (DispatcherProvider) this.dispatcherProvider.get(), (CrashFlowFragmentManager) this.crashFlowFragmentManagerProvider.get(), (DataStore) this.crashAssistDataStoreProvider.get());
    }
}
