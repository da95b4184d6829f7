/*
 * Backs the request-tow screen of the crash flow: it prepares the screen's texts, exposes the
 * online tow link and tow phone number from the crash-assist config, and moves on to the
 * next-steps screen. Configuration reaches the screen as StateFlows scoped to the view model, and
 * navigation first waits for the crash id that the base class supplies.
 */
package com.talvario.drivewell.ui.escalation.tow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.restartFrom
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Most dependencies go straight to BaseCrashViewModel, and the analytics screen is fixed to the
 * request-tow entry.
 */
class RequestTowViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    crashFlowManager: CrashFlowManager,
    crashDetailsUseCase: CrashDetailsUseCase,
    clock: Clock,
    configProvider: ConfigProvider<CrashAssistConfig>,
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
    analyticsScreen = AppAnalyticsScreenDw.CRASH_ASSIST_REQUEST_TOW,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {

    /**
     * Each text pairs a config key with an R.string resource, and both are handed to
     * resourcesProvider.resolveText.
     */
    val titleText = resourcesProvider.resolveText(
        "CrashAssist.requestTow.title",
        R.string.request_tow)

    val onlineButtonText = resourcesProvider.resolveText(
        "CrashAssist.requestTow.online.buttonText",
        R.string.request_tow_online)

    val phoneButtonText = resourcesProvider.resolveText(
        "CrashAssist.requestTow.phone.buttonText",
        R.string.request_tow_phone)

    val whatToDoNextButtonText = resourcesProvider.resolveText(
        "CrashAssist.requestTow.whatToDoNext.buttonText",
        R.string.crash_assist_next_steps_button_text)

    /**
     * The value is null while config has not emitted yet, because of the stateIn initial value,
     * and also when requestTow is absent. SharingStarted.Lazily starts collecting on the first
     * subscriber, and distinctUntilChanged drops config updates that leave this field unchanged.
     */
    val towOnlineUrl =
        configProvider.config.map { it.requestTow?.byOnline }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Lazily, null)
    val towPhoneNumber =
        configProvider.config.map { it.requestTow?.byPhone }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Lazily, null)

    fun navigateToNextStepsScreen() {
        launchWithErrorHandling {
            // first() suspends until crashId emits once, so navigation never uses a missing id.
            val crashId = crashId.first()
            navigator.restartFrom(NextStepsRoute(crashId))
        }
    }
}
