/*
 * Dagger factory for CrashFlowLauncherServiceImpl. It combines the auth manager and crash flow
 * manager, a Navigator, the crash-assist config provider and a CrashRouteFactory. The constructor
 * and create() only store the five providers. get() resolves them and builds the service through
 * newInstance, so a provider that fails to create its object fails that get() call.
 */
package com.talvario.drivewell.data.service;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class CrashFlowLauncherServiceImpl_Factory implements Factory {
    private final Provider authManagerProvider;
    private final Provider configProvider;
    private final Provider crashFlowManagerProvider;
    private final Provider crashRouteFactoryProvider;
    private final Provider navigatorProvider;

    /**
     * The argument order here matches create() and newInstance(); the providers are stored as raw
     * types.
     */
    public CrashFlowLauncherServiceImpl_Factory(Provider authManagerProvider, Provider crashFlowManagerProvider, Provider navigatorProvider, Provider configProvider, Provider crashRouteFactoryProvider) {
        this.authManagerProvider = authManagerProvider;
        this.crashFlowManagerProvider = crashFlowManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.configProvider = configProvider;
        this.crashRouteFactoryProvider = crashRouteFactoryProvider;
    }

    /**
     * Forwards to the constructor and caches nothing, so each call gives a new factory.
     */
    public static CrashFlowLauncherServiceImpl_Factory create(Provider authManagerProvider, Provider crashFlowManagerProvider, Provider navigatorProvider, Provider configProvider, Provider crashRouteFactoryProvider) {
        return new CrashFlowLauncherServiceImpl_Factory(authManagerProvider, crashFlowManagerProvider, navigatorProvider, configProvider, crashRouteFactoryProvider);
    }

    /**
     * Callers can pass ready objects here. Both managers are dagger.Lazy, so each is created on
     * its first get() and reused after that, while the navigator, config and route factory must
     * already exist.
     */
    public static CrashFlowLauncherServiceImpl newInstance(dagger.Lazy authManager, dagger.Lazy crashFlowManager, Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider, CrashRouteFactory crashRouteFactory) {
        return new CrashFlowLauncherServiceImpl(authManager, crashFlowManager, navigator, configProvider, crashRouteFactory);
    }

    @Override
    public CrashFlowLauncherServiceImpl get() {
        // The auth and crash flow managers go through DoubleCheck.lazy. The navigator, config and route
        // factory come from get() and are cast, so a wrong type throws ClassCastException here.
        // Each call builds a new service.
        return newInstance(DoubleCheck.lazy(this.authManagerProvider), DoubleCheck.lazy(this.crashFlowManagerProvider), (Navigator) this.navigatorProvider.get(), (ConfigProvider) this.configProvider.get(), (CrashRouteFactory) this.crashRouteFactoryProvider.get());
    }
}
