/*
 * Supplies the crash assist configuration by reading a JSON string from a remote config key,
 * decoding it into CrashAssistConfig and publishing it through a replaying shared flow.
 * refreshConfig resolves the config again on the injected scope and emits it asynchronously.
 * getConfigSynchronous returns the last replayed value, or resolves one on the spot when none
 * exists yet. An empty or undecodable string falls back to a default CrashAssistConfig.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.util.getJson
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistScope
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class CrashAssistConfigProviderImpl(
    private val context: Context,
    @CrashAssistScope private val scope: CoroutineScope,
) : ConfigProvider<CrashAssistConfig> {

    override val configKey: String = MOBILEUI_CONFIG_KEY

    private val _config: MutableSharedFlow<CrashAssistConfig> = MutableSharedFlow(replay = 1)
    /**
     * Eager sharing starts collecting from _config right away. This cache fills only after that
     * coroutine runs, so a synchronous read made just after tryEmit may resolve again.
     */
    override val config = _config.shareIn(scope, SharingStarted.Eagerly, 1)

    private fun resolveConfig(): CrashAssistConfig {
        var crashAssistConfig: CrashAssistConfig? = null
        val stringValue = ConfigUtils.getConfigValue(configKey, "")
        try {
            // An empty config string skips decoding entirely and leads to the default config.
            if (stringValue.isNotEmpty()) {
                crashAssistConfig = getJson().decodeFromString(
                    CrashAssistConfig.serializer(),
                    stringValue.replaceSingleQuotes()
                )
            }
        } catch (e: Exception) {
            CLog.e("SerializationError", "Unable to decode json string: $stringValue", e)
        }

        // When the phone number collection section is present but its enabled flag is null, that
        // flag is filled from the ca_pnc_enable boolean resource. A null section stays null.
        return withDefaultsIfNull(crashAssistConfig ?: CrashAssistConfig())
    }

    private fun withDefaultsIfNull(crashAssistConfig: CrashAssistConfig) =
        if (crashAssistConfig.phoneNumberCollection != null && crashAssistConfig.phoneNumberCollection.enabled == null) {
            crashAssistConfig.copy(
                phoneNumberCollection = crashAssistConfig.phoneNumberCollection.copy(
                    enabled = context.resources.getBoolean(R.bool.ca_pnc_enable),
                )
            )
        } else {
            crashAssistConfig
        }

    override fun refreshConfig() {
        scope.launch {
            try {
                // If resolving throws, the failure is only logged, nothing is emitted, and
                // subscribers keep the previously replayed config.
                _config.emit(resolveConfig())
            } catch (e: Exception) {
                CLog.e(TAG, "refreshConfig: ", e)
            }
        }
    }

    override fun getConfigSynchronous(): CrashAssistConfig {
        // The emitted value is returned directly so the caller does not wait for it to reach the
        // replay cache.
        val currentValue = config.replayCache.firstOrNull()
        if (currentValue == null) {
            val resolved = resolveConfig()
            _config.tryEmit(resolved)
            return resolved
        } else {
            return currentValue
        }
    }

    companion object {
        private const val TAG = "CrashConfigProviderImpl"

        private const val MOBILEUI_CONFIG_KEY = "mobileui:crash_assist_config"
    }
}
