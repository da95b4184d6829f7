package com.talvario.drivewell.data.service;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.t_2;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import ec.a_2;

import pb.b_2;
import pb.c_2;

/**
 * Builds a new ActiveCrashUpdaterServiceImpl on every get, asking each provider for its value
 * again.
 */
public final class ActiveCrashUpdaterServiceImpl_Factory implements c_2 {
    private final a_2 authManagerProvider;
    private final a_2 configProvider;
    private final a_2 crashAssistDataStoreProvider;
    private final a_2 crashFlowManagerProvider;
    private final a_2 crashManagerProvider;
    private final a_2 dispatcherProvider;
    private final a_2 lifecycleProvider;

    /**
     * Parameter order differs from field order; create and newInstance must keep this same order.
     */
    public ActiveCrashUpdaterServiceImpl_Factory(a_2 authManagerProvider, a_2 crashManagerProvider, a_2 crashFlowManagerProvider, a_2 configProvider, a_2 crashAssistDataStoreProvider, a_2 lifecycleProvider, a_2 dispatcherProvider) {
        this.authManagerProvider = authManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.crashFlowManagerProvider = crashFlowManagerProvider;
        this.configProvider = configProvider;
        this.crashAssistDataStoreProvider = crashAssistDataStoreProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ActiveCrashUpdaterServiceImpl_Factory create(a_2 authManagerProvider, a_2 crashManagerProvider, a_2 crashFlowManagerProvider, a_2 configProvider, a_2 crashAssistDataStoreProvider, a_2 lifecycleProvider, a_2 dispatcherProvider) {
        return new ActiveCrashUpdaterServiceImpl_Factory(authManagerProvider, crashManagerProvider, crashFlowManagerProvider, configProvider, crashAssistDataStoreProvider, lifecycleProvider, dispatcherProvider);
    }

    /**
     * Arguments go straight to the constructor in this order: auth, crash, crash flow, config,
     * data store, lifecycle, dispatchers.
     */
    public static ActiveCrashUpdaterServiceImpl newInstance(gb.a_2 authManager, CrashManager crashManager, CrashFlowManager crashFlowManager, ConfigProvider<CrashAssistConfig> configProvider, DataStore dataStore, t_2 lifecycle, DispatcherProvider dispatcherProvider) {
        return new ActiveCrashUpdaterServiceImpl(authManager, crashManager, crashFlowManager, configProvider, dataStore, lifecycle, dispatcherProvider);
    }

    @Override
    public ActiveCrashUpdaterServiceImpl get() {
        // Only authManager goes through b_2.a rather than get(). The other six are resolved and
        // cast, so a provider of the wrong type throws ClassCastException here.
        return newInstance(b_2.a(this.authManagerProvider), (CrashManager) this.crashManagerProvider.get(), (CrashFlowManager) this.crashFlowManagerProvider.get(), (ConfigProvider) this.configProvider.get(), (DataStore) this.crashAssistDataStoreProvider.get(), (t_2) this.lifecycleProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
