/*
 * Dagger factory for CrashListRefresherServiceImpl. It uses the authentication manager, crash
 * manager, crash-assist config provider, a Lifecycle and the dispatcher provider. The constructor
 * and create() only store the five providers. get() resolves all of them at once and passes them
 * to newInstance, and a new service is built on every call.
 */
package com.talvario.drivewell.data.service;

import androidx.lifecycle.Lifecycle;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.account.data.service.AuthenticationManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashListRefresherServiceImpl_Factory implements Factory {
    private final Provider authManagerProvider;
    private final Provider configProvider;
    private final Provider crashManagerProvider;
    private final Provider dispatcherProvider;
    private final Provider lifecycleProvider;

    /**
     * The argument order, auth manager first, matches create() and newInstance(). The raw
     * providers are type-checked only by the casts in get().
     */
    public CrashListRefresherServiceImpl_Factory(Provider authManagerProvider, Provider crashManagerProvider, Provider configProvider, Provider lifecycleProvider, Provider dispatcherProvider) {
        this.authManagerProvider = authManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.configProvider = configProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Forwards to the constructor without caching, so every call yields a new factory.
     */
    public static CrashListRefresherServiceImpl_Factory create(Provider authManagerProvider, Provider crashManagerProvider, Provider configProvider, Provider lifecycleProvider, Provider dispatcherProvider) {
        return new CrashListRefresherServiceImpl_Factory(authManagerProvider, crashManagerProvider, configProvider, lifecycleProvider, dispatcherProvider);
    }

    /**
     * Takes an AuthenticationManager directly, unlike the sibling factories that pass the auth
     * manager as dagger.Lazy.
     */
    public static CrashListRefresherServiceImpl newInstance(AuthenticationManager authenticationManager, CrashManager crashManager, ConfigProvider<CrashAssistConfig> configProvider, Lifecycle lifecycle, DispatcherProvider dispatcherProvider) {
        return new CrashListRefresherServiceImpl(authenticationManager, crashManager, configProvider, lifecycle, dispatcherProvider);
    }

    @Override
    public CrashListRefresherServiceImpl get() {
        // Nothing here is wrapped in DoubleCheck.lazy. All five providers are resolved and cast on
        // each call, so a failure to build the authentication manager shows up here, and a
        // provider of the wrong type throws ClassCastException.
        return newInstance((AuthenticationManager) this.authManagerProvider.get(), (CrashManager) this.crashManagerProvider.get(), (ConfigProvider) this.configProvider.get(), (Lifecycle) this.lifecycleProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
