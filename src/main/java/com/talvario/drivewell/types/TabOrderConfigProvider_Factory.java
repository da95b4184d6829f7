package com.talvario.drivewell.types;

import android.content.Context;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ConfigsManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

public final class TabOrderConfigProvider_Factory implements c_2 {
    private final a_2 contextProvider;
    private final a_2 configsManagerProvider;
    private final a_2 scopeProvider;
    private final a_2 crashAssistConfigProvider;

    /**
     * The arguments come in newInstance order (context, scope, configs manager, crash-assist
     * config), which differs from the order the fields are declared in.
     */
    public TabOrderConfigProvider_Factory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        this.contextProvider = provider;
        this.scopeProvider = provider2;
        this.configsManagerProvider = provider3;
        this.crashAssistConfigProvider = provider4;
    }

    public static TabOrderConfigProvider_Factory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        return new TabOrderConfigProvider_Factory(provider, provider2, provider3, provider4);
    }

    public static TabOrderConfigProvider newInstance(Context context, a0_2 coroutineScope, ConfigsManager configsManager, ConfigProvider<CrashAssistConfig> configProvider) {
        return new TabOrderConfigProvider(context, coroutineScope, configsManager, configProvider);
    }

    @Override
    public TabOrderConfigProvider get() {
        // Each provider result is cast without a check, so a wrongly typed value fails here with
        // ClassCastException. Every call builds a new TabOrderConfigProvider.
        return newInstance((Context) this.contextProvider.get(), (a0_2) this.scopeProvider.get(), (ConfigsManager) this.configsManagerProvider.get(), (ConfigProvider) this.crashAssistConfigProvider.get());
    }
}
