package com.talvario.drivewell.data.service;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory;

import ec.a_2;

import pb.b_2;
import pb.c_2;

public final class CrashFlowLauncherServiceImpl_Factory implements c_2 {
    private final a_2 authManagerProvider;
    private final a_2 configProvider;
    private final a_2 crashFlowManagerProvider;
    private final a_2 crashRouteFactoryProvider;
    private final a_2 navigatorProvider;

    /**
     * Order is auth manager, crash flow manager, navigator, config, route factory; create and
     * newInstance share it.
     */
    public CrashFlowLauncherServiceImpl_Factory(a_2 authManagerProvider, a_2 crashFlowManagerProvider, a_2 navigatorProvider, a_2 configProvider, a_2 crashRouteFactoryProvider) {
        this.authManagerProvider = authManagerProvider;
        this.crashFlowManagerProvider = crashFlowManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.configProvider = configProvider;
        this.crashRouteFactoryProvider = crashRouteFactoryProvider;
    }

    public static CrashFlowLauncherServiceImpl_Factory create(a_2 authManagerProvider, a_2 crashFlowManagerProvider, a_2 navigatorProvider, a_2 configProvider, a_2 crashRouteFactoryProvider) {
        return new CrashFlowLauncherServiceImpl_Factory(authManagerProvider, crashFlowManagerProvider, navigatorProvider, configProvider, crashRouteFactoryProvider);
    }

    public static CrashFlowLauncherServiceImpl newInstance(gb.a_2 authManager, gb.a_2 crashFlowManager, Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider, CrashRouteFactory crashRouteFactory) {
        return new CrashFlowLauncherServiceImpl(authManager, crashFlowManager, navigator, configProvider, crashRouteFactory);
    }

    @Override
    public CrashFlowLauncherServiceImpl get() {
        // The auth and crash flow managers go through b_2.a. The navigator, config and route
        // factory come from get() and are cast, so a wrong type throws ClassCastException here.
        // Each call builds a new service.
        return newInstance(b_2.a(this.authManagerProvider), b_2.a(this.crashFlowManagerProvider), (Navigator) this.navigatorProvider.get(), (ConfigProvider) this.configProvider.get(), (CrashRouteFactory) this.crashRouteFactoryProvider.get());
    }
}
