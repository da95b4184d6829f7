package com.talvario.drivewell.app

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.PermissionsService
import com.talvario.drivewell.common.ui.BaseViewModel
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.features.crashAssist.util.Constants
import com.talvario.drivewell.features.crashAssist.util.shouldRequestNotificationPerm
import com.talvario.drivewell.util.RX
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class DashboardViewModel(
    crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    crashAssistSettingsService: CrashAssistSettingsService,
    permissionsService: PermissionsService,
    private val crashAssistDataStoreManager: CrashAssistDataStoreManager,
    @CrashAssistPreferences private val preferences: DataStore<Preferences>
) : BaseViewModel() {

    // Emits whenever the user's crash assist setting changes, but only while crash assist is enabled in the config
    private val crashAssistToggle = crashAssistConfigProvider.config
        .map { it.enabled }
        .flatMapLatest { enabled ->
            when (enabled) {
                // Each setting change becomes a bare Unit signal. flatMapLatest drops the old
                // subscription when the config flips, and a disabled config never emits.
                true -> crashAssistSettingsService.isCrashAssistEnabled.map { }
                else -> emptyFlow()
            }
        }

    fun runLaunchItems(runner: RX.Runner) {
        launchWithErrorHandling { runner.run() }
    }

    // We need local flags in case we get a refresh/relaunch before we can push the "don't show again" value into persistence.
    private val shouldShowPNCDialogSyncFlag = MutableStateFlow<Boolean?>(null)
    private val shouldShowNPDialogSyncFlag = MutableStateFlow<Boolean?>(null)
    /**
     * Shows only when the shared check passes. A non-null local flag overrides the stored
     * preference, and a preference that was never stored (null) counts as "show".
     */
    val requestNotificationPermission: Flow<Boolean> = combine(
        shouldRequestNotificationPerm(crashAssistConfigProvider, permissionsService),
        crashAssistDataStoreManager.getNotificationPermissionPref(),
        shouldShowNPDialogSyncFlag
    ) { shouldShow, notShowAgain, syncValue ->
        shouldShow && (syncValue ?: (notShowAgain != false))
    }
    /**
     * Needs shouldStartPNC to be exactly true, so null hides the dialog. The local flag overrides
     * the stored key, and a missing key counts as "show".
     */
    val showPNCDialog: Flow<Boolean> = combine(
        crashAssistSettingsService.shouldStartPNCFlow,
        preferences.data.map { it[Constants.SHOULD_SHOW_PNC_DIALOG_ON_DASH] },
        shouldShowPNCDialogSyncFlag,
    ) { shouldStartPNC, shouldShow, shouldShowPrimitive ->
        shouldStartPNC == true && (shouldShowPrimitive ?: (shouldShow != false))
    }

    // Need to set these so that we don't show the popup even if the persisted value hasn't been updated yet
    fun setNPDialogShownOnDash() {
        // Set before the write is launched, so the combined flow hides the popup at once, even if
        // the write is slow or fails.
        shouldShowNPDialogSyncFlag.value = false
        launchWithErrorHandling {
            crashAssistDataStoreManager.setNPPopupShown()
        }
    }

    fun setPNCDialogShownOnDash() {
        shouldShowPNCDialogSyncFlag.value = false
        launchWithErrorHandling {
            preferences.edit { pref -> pref[Constants.SHOULD_SHOW_PNC_DIALOG_ON_DASH] = false }
        }
    }

    // True engagement banners are controlled behind the crashAssistToggle
    val showEngagementBanners = crashAssistToggle.onStart {
        // Emits once on collection, so banners render even when the config is disabled and the
        // toggle stays silent.
        emit(Unit)
    }

    // Choose whether to display the crash assist contact flow, need to have both server AND client side enabled
    val startAddDWCAContactFlow: Flow<Boolean> = crashAssistConfigProvider.config.map {
        // A null enabled flag counts as off. When the config allows it, the user's setting
        // decides; otherwise this emits false.
        it.enabled == true && it.emergencyContactFlow?.addCrashAssistContact == true
    }
        .flatMapLatest { enabled ->
            when {
                enabled -> crashAssistSettingsService.isCrashAssistEnabled
                else -> flowOf(false)
            }
        }

    // Do we enable the emergency contact flow?
    val startEmergencyContactFlow: Flow<Boolean> = crashAssistConfigProvider.config.map {
        // Config only; unlike the contact flow above, the user's crash assist setting is not
        // consulted.
        it.enabled == true && it.emergencyContactFlow?.enabled == true
    }
}
