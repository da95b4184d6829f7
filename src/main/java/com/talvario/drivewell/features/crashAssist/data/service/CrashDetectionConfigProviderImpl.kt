/*
 * Supplies the crash detection settings stored under configKey by decoding that JSON into
 * CrashDetectionConfig, with a default config as the fallback. Values are emitted into a private
 * replay-1 MutableSharedFlow, which is re-shared eagerly in the injected scope, so collectors of
 * config see the latest value. refreshConfig re-reads and emits in the background.
 * getConfigSynchronous answers from the replay cache, or on a cold cache resolves inline and
 * pushes the result into the flow.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import android.content.Context
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistScope
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

class CrashDetectionConfigProviderImpl(
    private val context: Context,
    @CrashAssistScope private val scope: CoroutineScope
) : ConfigProvider<CrashDetectionConfig> {

    override val configKey: String = "mobileui:crash_detection"

    /**
     * Only this class writes here; config mirrors it through a collector started at construction,
     * so config's cache fills slightly after each emission.
     */
    private val _config = MutableSharedFlow<CrashDetectionConfig>(replay = 1)
    override val config: SharedFlow<CrashDetectionConfig> =
        _config.shareIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    // Falls back to a default config when the stored value is empty or cannot be decoded.
    private fun resolveConfig(): CrashDetectionConfig {
        val value = ConfigUtils.getConfigValue(configKey, "")

        return try {
            if (value.isNotEmpty()) {
                json.decodeFromString<CrashDetectionConfig>(value.replaceSingleQuotes())
            } else
                null
        } catch (ex: Exception) {
            CLog.e("SerializationError", "Unable to decode json string: $value", ex)
            null
        } ?: CrashDetectionConfig()
    }

    override fun refreshConfig() {
        // Returns at once, because the read and emit run in scope; failures are only logged, and
        // the previous value stays in place.
        scope.launch {
            try {
                val value = resolveConfig()
                _config.emit(value)
            } catch (ex: Exception) {
                CLog.e(TAG, "refreshConfig: ", ex)
            }
        }
    }

    override fun getConfigSynchronous(): CrashDetectionConfig {
        // The resolved value is emitted without suspending; until the sharing collector copies it
        // into config, another call can resolve again.
        return config.replayCache.lastOrNull() ?: resolveConfig().also { _config.tryEmit(it) }
    }

    companion object {
        private const val CRASH_DETECTION_CONFIG_KEY = "mobileui:crash_detection"
        private const val TAG = "CrashDetectionConfigProviderImpl"
    }
}
