/*
 * Refreshes the tab-order, crash-assist and crash-detection config providers, in that order, each
 * time run is called.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ConfigsUpdaterService
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig
import com.talvario.drivewell.types.TabOrderConfig

internal class ConfigsUpdaterServiceImpl(
    private val tabOrderConfigProvider: ConfigProvider<TabOrderConfig>,
    private val crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    private val crashDetectionConfigProvider: ConfigProvider<CrashDetectionConfig>,
) : ConfigsUpdaterService {
    override fun run() {
        // These are plain sequential calls: if one refresh throws, the later ones are skipped and
        // the exception propagates out of run.
        tabOrderConfigProvider.refreshConfig()
        crashAssistConfigProvider.refreshConfig()
        crashDetectionConfigProvider.refreshConfig()
    }
}
