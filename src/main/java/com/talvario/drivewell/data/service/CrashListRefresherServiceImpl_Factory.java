package com.talvario.drivewell.data.service;

import androidx.lifecycle.t_2;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.account.data.service.AuthenticationManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import ec.a_2;

import pb.c_2;

public final class CrashListRefresherServiceImpl_Factory implements c_2 {
    private final a_2 authManagerProvider;
    private final a_2 configProvider;
    private final a_2 crashManagerProvider;
    private final a_2 dispatcherProvider;
    private final a_2 lifecycleProvider;

    /**
     * Order is auth manager, crash manager, config, lifecycle, dispatchers; create and newInstance
     * keep it.
     */
    public CrashListRefresherServiceImpl_Factory(a_2 authManagerProvider, a_2 crashManagerProvider, a_2 configProvider, a_2 lifecycleProvider, a_2 dispatcherProvider) {
        this.authManagerProvider = authManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.configProvider = configProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CrashListRefresherServiceImpl_Factory create(a_2 authManagerProvider, a_2 crashManagerProvider, a_2 configProvider, a_2 lifecycleProvider, a_2 dispatcherProvider) {
        return new CrashListRefresherServiceImpl_Factory(authManagerProvider, crashManagerProvider, configProvider, lifecycleProvider, dispatcherProvider);
    }

    /**
     * Takes an AuthenticationManager directly, unlike the sibling factories that pass the auth
     * manager as gb.a_2.
     */
    public static CrashListRefresherServiceImpl newInstance(AuthenticationManager authenticationManager, CrashManager crashManager, ConfigProvider<CrashAssistConfig> configProvider, t_2 lifecycle, DispatcherProvider dispatcherProvider) {
        return new CrashListRefresherServiceImpl(authenticationManager, crashManager, configProvider, lifecycle, dispatcherProvider);
    }

    @Override
    public CrashListRefresherServiceImpl get() {
        // All five are resolved with get() and cast, so a provider of the wrong type fails here;
        // every call builds a new service.
        return newInstance((AuthenticationManager) this.authManagerProvider.get(), (CrashManager) this.crashManagerProvider.get(), (ConfigProvider) this.configProvider.get(), (t_2) this.lifecycleProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
