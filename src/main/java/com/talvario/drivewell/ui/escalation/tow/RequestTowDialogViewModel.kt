/*
 * Backs the dialog that asks whether to request a tow for the current crash. Most dependencies
 * pass straight to BaseCrashViewModel, which supplies the crash id flow, loading state,
 * error-handled coroutines and navigation, and tags the screen as REQUEST_A_TOW for analytics.
 * Both actions read the crash id from the flow's first emission, then use restartFrom to send the
 * user to the next route.
 */
package com.talvario.drivewell.ui.escalation.tow

import androidx.lifecycle.SavedStateHandle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.domain.CrashTowUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.restartFrom
import kotlinx.coroutines.flow.first
import java.time.Clock

class RequestTowDialogViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    configProvider: ConfigProvider<CrashAssistConfig>,
    crashFlowManager: CrashFlowManager,
    private val crashTowUseCase: CrashTowUseCase,
    crashDetailsUseCase: CrashDetailsUseCase,
    clock: Clock,
    uIToolbarUpdater: ComposeUIToolbarUpdater,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    resourcesProvider: ResourcesProvider,
) : BaseCrashViewModel(
    savedStateHandle = savedStateHandle,
    navigator,
    configProvider,
    crashFlowManager,
    clock,
    crashDetailsUseCase = crashDetailsUseCase,
    uiToolbarUpdater = uIToolbarUpdater,
    analyticsScreen = AppAnalyticsScreenDw.REQUEST_A_TOW,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {

    /**
     * The title is resolved by the resources provider from a text key together with a string
     * resource.
     */
    val titleText = resourcesProvider.resolveText(
        "CrashConfirmationNeedTowPopup.title",
        R.string.request_tow_dialog_title
    )

    /**
     * Declining a tow sends the user to the next-steps route for the same crash.
     */
    fun cancelRequestTow() {
        launchWithErrorHandling {
            navigator.restartFrom(NextStepsRoute(crashId.first()))
        }
    }

    /**
     * Loading is shown before the coroutine starts and stays on until the tow use case returns;
     * only then does navigation go to the tow route.
     */
    fun requestTow() {
        startLoading()
        launchWithErrorHandling {
            crashTowUseCase.requestTow(crashId.first())
            stopLoading()
            navigator.restartFrom(RequestTowRoute(crashId.first()))
        }
    }
}
