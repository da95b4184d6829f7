/*
 * Decides whether crash assist should be offered by combining the crash-assist and crash-detection
 * configs with a mobile-number check on the profile. It exposes that decision, the user-set
 * enabled state and refresh signals as flows. On construction, a coroutine in the injected scope
 * watches the derived toggle and publishes either the stored user preference or false through
 * shouldEnableCrashAssist. Each setter emits from a launched coroutine, so its value appears only
 * after the call returns.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.drivewell.features.account.util.hasMobileIfProfileAvailable
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistScope
import com.talvario.drivewell.features.crashAssist.util.Constants
import com.talvario.drivewell.features.crashAssist.util.setCrashAssistSettingToggle
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class CrashAssistSettingsServiceImpl(
    @CrashAssistScope private val scope: CoroutineScope,
    crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    crashDetectionConfigProvider: ConfigProvider<CrashDetectionConfig>,
    @CrashAssistPreferences
    internal val crashAssistPreferences: DataStore<Preferences>,
    profileManager: ProfileManager,
) : CrashAssistSettingsService {

    /**
     * Replay of one keeps the latest value for late collectors and for isCrashAssistEnabledSync;
     * nothing is held until setCrashAssistEnabled first emits.
     */
    private val _isCrashAssistEnabled = MutableSharedFlow<Boolean>(replay = 1)
    override val isCrashAssistEnabled: Flow<Boolean> = _isCrashAssistEnabled

    /**
     * Returns null until the first launched emission from setCrashAssistEnabled has completed.
     */
    override fun isCrashAssistEnabledSync() =  _isCrashAssistEnabled.replayCache.firstOrNull()

    private val _postCrashAssistEnabled = MutableSharedFlow<Boolean>(replay = 1)
    override val shouldEnableCrashAssist: Flow<Boolean> = _postCrashAssistEnabled

    /**
     * No replay, so only collectors active at emission time receive a refresh signal.
     */
    private val _shouldRefreshCrashAssistEnabled = MutableSharedFlow<Unit>()
    override val shouldRefreshAssistEnabled: Flow<Unit> = _shouldRefreshCrashAssistEnabled

    /**
     * Null config flags count as off. Example: assist enabled, phone collection enabled, no mobile
     * gives true, so the phone collection flow should start.
     */
    override val shouldStartPNCFlow: Flow<Boolean> = combine(
        crashAssistConfigProvider.config.map { crashAssistConfig ->
            crashAssistConfig.enabled == true
                    && crashAssistConfig.phoneNumberCollection?.enabled == true
        },
        profileManager.hasMobileIfProfileAvailable(true)
    ) { pncFeatureEnabled, userHasMobile ->
        pncFeatureEnabled && !userHasMobile
    }

    /**
     * Example: assist enabled, phone collection on and no mobile gives false without consulting
     * crash detection. With assist disabled, the result is crash detection's enabled flag.
     */
    private val crashAssistToggle: Flow<Boolean> = combine(
        crashAssistConfigProvider.config,
        profileManager.hasMobileIfProfileAvailable(),
        crashDetectionConfigProvider.config,
    ) { crashAssistConfig, hasMobile, crashDetectionConfig ->
        (crashAssistConfig.enabled == true
            && (crashAssistConfig.phoneNumberCollection?.enabled != true || hasMobile))
            || (crashAssistConfig.enabled != true && crashDetectionConfig.enabled == true)
    }

    init {
        scope.launch {
            // collectLatest cancels a pending preference read when a newer toggle value arrives.
            // After catch logs an error, this flow completes and stops reacting to config changes.
            crashAssistToggle
                .catch { CLog.e(TAG, "crashAssistToggle: ", it) }
                .collectLatest { enable ->
                    if (enable) {
                        // The user's saved toggle wins; default to enabled when nothing is stored
                        crashAssistPreferences.data.take(1).collect { preferences ->
                            setShouldEnableCrashAssist(
                                preferences[Constants.CRASH_ASSIST_TOGGLE_USER_PREF] ?: true
                            )
                        }
                    } else {
                        // Shares _postCrashAssistEnabled with external callers of
                        // setShouldEnableCrashAssist, so whichever emission lands last is the
                        // replayed value.
                        setShouldEnableCrashAssist(false)
                    }
                }
        }
    }

    override fun setCrashAssistEnabled(enable: Boolean) {
        // The setting toggle is applied synchronously here, before the flow emission runs in the
        // scope.
        setCrashAssistSettingToggle(enable)
        scope.launch {
            try {
                _isCrashAssistEnabled.emit(enable)
            } catch (e: Exception) {
                CLog.e(TAG, "setCrashAssistEnabled: ", e)
            }
        }
    }

    override fun setShouldEnableCrashAssist(enable: Boolean) {
        scope.launch {
            try {
                _postCrashAssistEnabled.emit(enable)
            } catch (e: Exception) {
                CLog.e(TAG, "setShouldEnableCrashAssist: ", e)
            }
        }
    }

    override fun refreshAssistEnabled() {
        scope.launch {
            try {
                // Emission suspends until current subscribers receive the signal.
                _shouldRefreshCrashAssistEnabled.emit(Unit)
            } catch (e: Exception) {
                CLog.e(TAG, "refreshAssistEnabled: ", e)
            }
        }
    }

    companion object {
        /**
         * Log tag shared by the error logging in this class.
         */
        const val TAG = "CrashAssistSettingsServiceImpl"
    }
}
