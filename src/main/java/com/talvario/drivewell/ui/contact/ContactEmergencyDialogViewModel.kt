/*
 * Backs the emergency-call dialog for a crash by turning the base class's emergency contact number
 * flow into a title and a message. Each text is resolved from a keyed resource, and its helpline
 * placeholders are filled with that number. Both dialog choices log a yes or no analytics event
 * for the call-help popup screen and then take the same path. That path is a coroutine that reads
 * the current crash id and restarts navigation from the next-steps route for that crash.
 */
package com.talvario.drivewell.ui.contact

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
import com.talvario.drivewell.features.crashAssist.util.replaceHelplinePlaceholders
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel
import com.talvario.drivewell.util.restartFrom
import java.time.Clock
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ContactEmergencyDialogViewModel(
    savedStateHandle: SavedStateHandle,
    navigator: Navigator,
    configProvider: ConfigProvider<CrashAssistConfig>,
    crashFlowManager: CrashFlowManager,
    crashDetailsUseCase: CrashDetailsUseCase,
    clock: Clock,
    uiToolbarUpdater: ComposeUIToolbarUpdater,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    resourcesProvider: ResourcesProvider,
) : BaseCrashViewModel(
    savedStateHandle,
    navigator,
    configProvider,
    crashFlowManager,
    clock,
    crashDetailsUseCase,
    uiToolbarUpdater = uiToolbarUpdater,
    analyticsScreen = AppAnalyticsScreenDw.CALL_HELP_POPUP,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper,
) {

    /**
     * Each emitted number re-resolves the title text; with WhileSubscribed the mapping runs only
     * while the UI collects, and the value stays an empty string until the first number arrives.
     */
    val title = emergencyContactNumber
        .map {
            resourcesProvider
                .resolveText(
                    key = "CrashConfirmationNeedHelpPopup.title",
                    args = R.string.call_emergency_dialog_title,
                )
                .replaceHelplinePlaceholders(
                    helplineNumber = it,
                )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = "",
        )

    /**
     * Same pipeline as the title but with the message key and description string, so both texts
     * follow the same number.
     */
    val message = emergencyContactNumber
        .map {
            resourcesProvider
                .resolveText(
                    key = "CrashConfirmationNeedHelpPopup.message",
                    args = R.string.call_emergency_dialog_description,
                )
                .replaceHelplinePlaceholders(
                    helplineNumber = it,
                )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = "",
        )

    /**
     * Logs RESPONSE_YES; the navigation is shared with cancel, so only the analytics response
     * tells the two choices apart.
     */
    fun callEmergency() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CALL_HELP_POPUP,
            AppAnalyticsScreenDw.RESPONSE_YES,
        )
        navigateToNextStepsScreen()
    }

    fun cancelCallEmergency() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CALL_HELP_POPUP,
            AppAnalyticsScreenDw.RESPONSE_NO,
        )
        navigateToNextStepsScreen()
    }

    private fun navigateToNextStepsScreen() {
        // crashId.first() suspends until the crash id flow yields a value, which is why the
        // navigation runs inside launchWithErrorHandling rather than directly.
        launchWithErrorHandling {
            navigator.restartFrom(
                NextStepsRoute(
                    crashId = crashId.first(),
                ),
                true,
            )
        }
    }
}
