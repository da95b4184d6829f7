/*
 * Backs the crash-closed popup with the shared crash view-model logic, tagging its analytics as
 * CRASH_CLOSED_POPUP. It adds a title StateFlow, which is re-emitted each time the base class's
 * emergencyContactNumber flow emits, and a logger for taps on the OK button.
 */
package com.talvario.drivewell.ui.closed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import java.time.Clock
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Every dependency is passed straight to BaseCrashViewModel, and this class only reads
 * resourcesProvider itself.
 */
class CrashClosedDialogViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    configProvider: ConfigProvider<CrashAssistConfig>,
    crashFlowManager: CrashFlowManager,
    crashDetailsUseCase: CrashDetailsUseCase,
    clock: Clock,
    uIToolbarUpdater: ComposeUIToolbarUpdater,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    resourcesProvider: ResourcesProvider,
) : BaseCrashViewModel(
    savedStateHandle,
    navigator,
    configProvider,
    crashFlowManager,
    clock,
    crashDetailsUseCase,
    uiToolbarUpdater = uIToolbarUpdater,
    analyticsScreen = AppAnalyticsScreenDw.CRASH_CLOSED_POPUP,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {

    // Re-resolves the title whenever the emergency contact number changes.
    val title: StateFlow<String> = emergencyContactNumber.map {
        // The emitted number is never read, so the same fixed key is looked up again on each
        // emission. Collection starts eagerly when the view model is created, and collectors see
        // "" until the first emission.
        resourcesProvider.resolveText("CrashDetected.crashClosed.title")
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ""
    )

    /**
     * This refers to the base class's nullable analyticsLoggerComposeHelper, so the OK tap is
     * silently not logged when that helper is null.
     */
    fun logOkButtonTapEvent() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CRASH_CLOSED_POPUP,
            AppAnalyticsScreenDw.CRASH_CLOSED_POPUP_OK
        )
    }
}
