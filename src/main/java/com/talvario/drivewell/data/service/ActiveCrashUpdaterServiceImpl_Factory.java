/*
 * Dagger factory that builds an ActiveCrashUpdaterServiceImpl from seven providers: the auth
 * manager, crash manager, crash flow manager, crash-assist config provider, crash-assist
 * DataStore, a Lifecycle and the dispatcher provider. The constructor and create() only store the
 * providers. Nothing is resolved until get(), which builds a new service through newInstance on
 * every call.
 */
package com.talvario.drivewell.data.service;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.Lifecycle;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class ActiveCrashUpdaterServiceImpl_Factory implements Factory {
    private final Provider authManagerProvider;
    private final Provider configProvider;
    private final Provider crashAssistDataStoreProvider;
    private final Provider crashFlowManagerProvider;
    private final Provider crashManagerProvider;
    private final Provider dispatcherProvider;
    private final Provider lifecycleProvider;

    /**
     * Providers are kept as raw types, so their element types are checked only by the casts in
     * get(). The parameter order here matches create() and newInstance().
     */
    public ActiveCrashUpdaterServiceImpl_Factory(Provider authManagerProvider, Provider crashManagerProvider, Provider crashFlowManagerProvider, Provider configProvider, Provider crashAssistDataStoreProvider, Provider lifecycleProvider, Provider dispatcherProvider) {
        this.authManagerProvider = authManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.crashFlowManagerProvider = crashFlowManagerProvider;
        this.configProvider = configProvider;
        this.crashAssistDataStoreProvider = crashAssistDataStoreProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Forwards to the constructor with the same argument order and caches nothing, so each call
     * returns a new factory.
     */
    public static ActiveCrashUpdaterServiceImpl_Factory create(Provider authManagerProvider, Provider crashManagerProvider, Provider crashFlowManagerProvider, Provider configProvider, Provider crashAssistDataStoreProvider, Provider lifecycleProvider, Provider dispatcherProvider) {
        return new ActiveCrashUpdaterServiceImpl_Factory(authManagerProvider, crashManagerProvider, crashFlowManagerProvider, configProvider, crashAssistDataStoreProvider, lifecycleProvider, dispatcherProvider);
    }

    /**
     * Lets callers pass ready objects directly. authManager is a dagger.Lazy, so the auth manager
     * is created on its first get() and that same instance is returned afterwards.
     */
    public static ActiveCrashUpdaterServiceImpl newInstance(dagger.Lazy authManager, CrashManager crashManager, CrashFlowManager crashFlowManager, ConfigProvider<CrashAssistConfig> configProvider, DataStore dataStore, Lifecycle lifecycle, DispatcherProvider dispatcherProvider) {
        return new ActiveCrashUpdaterServiceImpl(authManager, crashManager, crashFlowManager, configProvider, dataStore, lifecycle, dispatcherProvider);
    }

    @Override
    public ActiveCrashUpdaterServiceImpl get() {
        // Only authManager goes through DoubleCheck.lazy rather than get(). The other six are resolved and
        // cast, so a provider of the wrong type throws ClassCastException here.
        return newInstance(DoubleCheck.lazy(this.authManagerProvider), (CrashManager) this.crashManagerProvider.get(), (CrashFlowManager) this.crashFlowManagerProvider.get(), (ConfigProvider) this.configProvider.get(), (DataStore) this.crashAssistDataStoreProvider.get(), (Lifecycle) this.lifecycleProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
