package com.talvario.drivewell.common.driver;

import com.talvario.drivewell.common.data.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import u4.L_2;

/*
 * Refreshes the crash assist config when run.
 */
public final class ConfigsUpdateDriverImpl implements ConfigsUpdateDriver {

    private final ConfigProvider<CrashAssistConfig> crashAssistConfigProvider;

    /**
     * The provider is fixed at construction, and every run() refreshes that same provider.
     */
    public ConfigsUpdateDriverImpl(final ConfigProvider<CrashAssistConfig> crashAssistConfigProvider) {
        L_2.z(
                crashAssistConfigProvider, "crashAssistConfigProvider"
        );

        this.crashAssistConfigProvider = crashAssistConfigProvider;
    }

    /**
     * Only the crash assist config is touched. Another config would need its own provider field
     * here and in the factory.
     */
    @Override
    public void run() {
        crashAssistConfigProvider.refreshConfig();
    }
}
