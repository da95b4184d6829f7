/*
 * A view model for a post-crash dialog that asks whether an ambulance is needed. Each answer logs
 * an analytics response, shows loading, sends a help request or cancellation for the current crash
 * id, and then navigates based on the result. crashId, navigator, configProvider and the loading
 * and error helpers come from BaseCrashViewModel. Only crashHelpUseCase is kept in this class.
 */
package com.talvario.drivewell.ui.escalation.help

import androidx.lifecycle.SavedStateHandle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.data.model.isTowFlowEnabled
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.domain.CrashHelpUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogRoute
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.getErrorRoute
import com.talvario.drivewell.util.restartFrom
import java.time.Clock
import kotlinx.coroutines.flow.first

class AmbulanceDialogViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    configProvider: ConfigProvider<CrashAssistConfig>,
    crashFlowManager: CrashFlowManager,
    private val crashHelpUseCase: CrashHelpUseCase,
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
    analyticsScreen = AppAnalyticsScreenDw.AMBULANCE_REQUEST,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper,
) {
    /**
     * The key string and the string resource are both passed to resourcesProvider, which decides
     * how the title text is resolved.
     */
    val titleText = resourcesProvider.resolveText(
        "CrashConfirmationNeedAmbulancePopup.title",
        R.string.emergencyAssistance
    )

    init {
        // The timer starts as soon as the view model is created, before the user answers either
        // way.
        runTimer()
    }

    /**
     * On Success, navigation restarts from the next-steps route for the current crash. On Error,
     * the raw response is posted first, then navigation goes to the error route. Any other result
     * is ignored.
     */
    private suspend fun onCallAmbulanceResponse(result: CommonResult<Unit, String>): Unit =
        when (result) {
            is CommonResult.Success -> navigator.restartFrom(
                route = NextStepsRoute(crashId.first()),
            )
            is CommonResult.Error -> {
                postError(result.rawResponse)
                navigator.restartFrom(
                    route = getErrorRoute(crashId.first()),
                )
            }

            else -> {}
        }

    /**
     * A successful cancellation depends on config. For example, if isTowFlowEnabled() is true, the
     * user goes to the tow request dialog. If it is false, the user goes to next steps. Errors are
     * handled the same way as in onCallAmbulanceResponse.
     */
    private suspend fun onCancelAmbulanceResponse(result: CommonResult<Unit, String>): Unit =
        when (result) {
            is CommonResult.Success -> {
                val isTowEnabled = configProvider.config.first().isTowFlowEnabled()
                if (!isTowEnabled) {
                    navigator.restartFrom(
                        route = NextStepsRoute(crashId.first())
                    )
                } else {
                    navigator.restartFrom(
                        route = RequestTowDialogRoute(crashId.first())
                    )
                }
            }
            is CommonResult.Error -> {
                postError(result.rawResponse)
                navigator.restartFrom(
                    route = getErrorRoute(crashId.first()),
                )
            }
            else -> {}
        }

    fun callAmbulance() {
        // Logs RESPONSE_YES under AMBULANCE_REQUEST. The safe call skips logging when the helper
        // is null.
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.AMBULANCE_REQUEST,
            AppAnalyticsScreenDw.RESPONSE_YES
        )
        startLoading()
        launchWithErrorHandling {
            // The listener turns the callback into a CommonResult. A true success flag becomes
            // Success(Unit). Anything else becomes an Error carrying the error message, or an
            // empty string when the error or its message is null. Handling runs in a new
            // coroutine.
            crashHelpUseCase.requestHelp(
                crashId = crashId.first(),
                listener = { success, error -> launchWithErrorHandling { onCallAmbulanceResponse(if (success) CommonResult.Success(Unit) else CommonResult.Error(error?.message.orEmpty())) } }
            )
            // Loading stops once requestHelp returns in this coroutine. Navigation happens
            // separately, from the listener's own coroutine.
            stopLoading()
        }
    }

    fun cancelAmbulance() {
        // Logs RESPONSE_NO under AMBULANCE_REQUEST. Nothing is logged if the helper is null.
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.AMBULANCE_REQUEST,
            AppAnalyticsScreenDw.RESPONSE_NO
        )
        startLoading()
        launchWithErrorHandling {
            // This uses the same success and error mapping as callAmbulance, but the result goes
            // to onCancelAmbulanceResponse.
            crashHelpUseCase.cancelHelp(
                crashId = crashId.first(),
                listener = { success, error -> launchWithErrorHandling { onCancelAmbulanceResponse(if (success) CommonResult.Success(Unit) else CommonResult.Error(error?.message.orEmpty())) } }
            )
            stopLoading()
        }
    }
}
