/*
 * Dagger factory for ConfigsUpdaterServiceImpl, which receives three typed ConfigProvider values
 * for tab order, crash assist and crash detection config. Each get resolves all three javax
 * Providers and passes them, in a fixed order, to the constructor through newInstance.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig;
import com.talvario.drivewell.types.TabOrderConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigsUpdaterServiceImpl_Factory implements Factory<ConfigsUpdaterServiceImpl> {
    /**
     * Each field wraps a ConfigProvider in a javax Provider, so the ConfigProvider itself is only
     * fetched when get runs.
     */
    private final Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider;

    private final Provider<ConfigProvider<CrashDetectionConfig>> crashDetectionConfigProvider;

    private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;

    /**
     * Arguments arrive as tab order, crash assist, crash detection, not in field declaration
     * order; create, get and newInstance all keep this same order.
     */
    public ConfigsUpdaterServiceImpl_Factory(Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider,
                                             Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider,
                                             Provider<ConfigProvider<CrashDetectionConfig>> crashDetectionConfigProvider) {
        this.tabOrderConfigProvider = tabOrderConfigProvider;
        this.crashAssistConfigProvider = crashAssistConfigProvider;
        this.crashDetectionConfigProvider = crashDetectionConfigProvider;
    }

    @Override
    public ConfigsUpdaterServiceImpl get() {
        // Resolves the providers left to right, so the tab order ConfigProvider is obtained first;
        // each call yields a new service instance.
        return newInstance(tabOrderConfigProvider.get(), crashAssistConfigProvider.get(), crashDetectionConfigProvider.get());
    }

    public static ConfigsUpdaterServiceImpl_Factory create(Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider,
                                                           Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider,
                                                           Provider<ConfigProvider<CrashDetectionConfig>> crashDetectionConfigProvider) {
        return new ConfigsUpdaterServiceImpl_Factory(tabOrderConfigProvider, crashAssistConfigProvider, crashDetectionConfigProvider);
    }

    /**
     * Despite the Provider suffix on these parameter names, the arguments are already-resolved
     * ConfigProvider instances, so this can be called directly without going through the javax
     * Providers.
     */
    public static ConfigsUpdaterServiceImpl newInstance(ConfigProvider<TabOrderConfig> tabOrderConfigProvider,
                                                        ConfigProvider<CrashAssistConfig> crashAssistConfigProvider,
                                                        ConfigProvider<CrashDetectionConfig> crashDetectionConfigProvider) {
        return new ConfigsUpdaterServiceImpl(tabOrderConfigProvider, crashAssistConfigProvider, crashDetectionConfigProvider);
    }
}
