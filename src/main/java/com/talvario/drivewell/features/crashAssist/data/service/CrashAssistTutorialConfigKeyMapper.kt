/*
 * Chooses which tutorial config key crash assist uses. The choice is either the configured base
 * key or that key plus a suffix, used when the crash assist contact already exists among the
 * device contacts. Every method reads the config synchronously on each call. mapKeyEnabled applies
 * the mapping only while crash assist is enabled.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever
import com.talvario.drivewell.common.devicecontacts.util.contactExistsSync
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.util.getContactInfo

class CrashAssistTutorialConfigKeyMapper(
    private val crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    private val crashAssistSettingsService: CrashAssistSettingsService,
    private val deviceContactsRetriever: DeviceContactsRetriever,
) : TutorialConfigKeyMapper {

    companion object {
        private const val WITHOUT_CA_SUFFIX = "_without_ca_contact"
    }

    /**
     * Claims both the base key and its suffixed form; when the config has no tutorial key, it
     * claims none.
     */
    override fun isMyKey(key: String): Boolean {
        val baseKey = crashAssistConfigProvider.getConfigSynchronous().tutorialConfigKey
        return baseKey != null && (key == baseKey || key == "$baseKey$WITHOUT_CA_SUFFIX")
    }

    override fun mapKey(key: String): String {
        val contactInfo = crashAssistConfigProvider.getConfigSynchronous().getContactInfo()
        // Comparing with true treats an unknown (null) lookup result as "contact absent", which
        // keeps the base key.
        return if (deviceContactsRetriever.contactExistsSync(contactInfo) == true) {
            "$key$WITHOUT_CA_SUFFIX"
        } else {
            key
        }
    }

    override fun mapKeyEnabled(key: String): String? {
        // Both false and null from the settings service yield null, meaning no tutorial key.
        return if (crashAssistSettingsService.isCrashAssistEnabledSync() == true) mapKey(key) else null
    }
}
