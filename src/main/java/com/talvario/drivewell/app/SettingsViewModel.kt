/*
 * Turns the crash-assist config, the settings service and a preferences store into boolean flows
 * for a settings screen, and writes the user's toggle back. The flows recompute whenever the
 * config or the stored feedback count changes. Creating the ViewModel refreshes the service's
 * enabled state.
 */
package com.talvario.drivewell.app

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.ui.BaseViewModel
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.features.crashAssist.util.Constants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SettingsViewModel(
    crashConfigProvider: ConfigProvider<CrashAssistConfig>,
    private val crashAssistSettingsService: CrashAssistSettingsService,
    @CrashAssistPreferences private val crashAssistPreferences: DataStore<Preferences>,
) : BaseViewModel() {

    /**
     * Comparing with true treats a null flag as false.
     */
    val showNewCrashFlow: Flow<Boolean> = crashConfigProvider.config.map {
        it.enabled == true
    }
    val showOptOutUI: Flow<Boolean> = crashConfigProvider.config.map {
        it.optOutConfig?.enabled == true
    }
    val isCrashAssistSettingsEnabled = crashAssistSettingsService.isCrashAssistEnabled

    /**
     * Emits nothing until the config carries an enabled survey config, because the filter drops
     * every other value and combine waits for both sources.
     */
    val shouldShowFeedbackScreen: Flow<Boolean> = combine(
        crashConfigProvider.config.map {
            it.optOutConfig?.surveyConfig
        }.filter { surveyConfig ->
            surveyConfig != null && surveyConfig.enabled == true
        }.filterNotNull(),
        crashAssistPreferences.data.map {
            it[Constants.FEEDBACK_SHOWN_COUNT] ?: 0
        },
    ) { optOutConfig, feedbackShownCount ->
        optOutConfig.maxTimesToShow?.let {
            feedbackShownCount < it
        } ?: true
    }

    val showPNCDialog = crashAssistSettingsService.shouldStartPNCFlow

    fun toggleCrashAssistEnabled(enable: Boolean) {
        // The launch does not block, so the service call below may run before this write finishes.
        viewModelScope.launch {
            crashAssistPreferences.edit { mutablePreferences ->
                mutablePreferences[Constants.CRASH_ASSIST_TOGGLE_USER_PREF] = enable
            }
        }
        crashAssistSettingsService.setShouldEnableCrashAssist(enable)
    }

    init {
        crashAssistSettingsService.refreshAssistEnabled()
    }
}
