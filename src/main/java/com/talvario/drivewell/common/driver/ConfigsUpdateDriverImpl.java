/*
 * Implements ConfigsUpdateDriver as a single step that asks the injected crash assist
 * ConfigProvider to refresh. The provider is fixed at construction and reused on every run.
 */
package com.talvario.drivewell.common.driver;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import kotlin.jvm.internal.Intrinsics;

/*
 * Refreshes the crash assist config when run.
 */
public final class ConfigsUpdateDriverImpl implements ConfigsUpdateDriver {

    private final ConfigProvider<CrashAssistConfig> crashAssistConfigProvider;

    public ConfigsUpdateDriverImpl(final ConfigProvider<CrashAssistConfig> crashAssistConfigProvider) {
        // Rejects null at construction, so run() cannot fail on a missing provider.
        Intrinsics.checkNotNullParameter(
                crashAssistConfigProvider, "crashAssistConfigProvider"
        );

        this.crashAssistConfigProvider = crashAssistConfigProvider;
    }

    @Override
    public void run() {
        // All of the work is delegated, and what a refresh does is decided by the provider.
        crashAssistConfigProvider.refreshConfig();
    }
}
