/*
 * Builds the strings for the crash-assist feedback confirmation dialog. The config flow is turned
 * into feedback content once, and three UI strings are derived from it by resolving text keys
 * through the marketing materials manager. Confirming the dialog only asks the navigator to exit
 * navigation.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.util.getFeedbackContent
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted

class CrashAssistFeedbackDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    marketingMaterialsManager: MarketingMaterialsManager,
    crashConfigProvider: ConfigProvider<CrashAssistConfig>,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(
    savedStateHandle,
    AppAnalyticsScreenDw.FEEDBACK_POPUP,
    analyticsLoggerComposeHelper,
) {
    /**
     * Shared by all three string flows so the content is computed once. It is null until the
     * config first emits, and Lazily starts the upstream at the first collector and keeps it
     * running for the view model scope.
     */
    private val feedbackContent =
        crashConfigProvider.config.map { it.getFeedbackContent(marketingMaterialsManager) }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Null content is skipped, so the title stays empty until real content arrives.
     */
    val title =
        feedbackContent.filterNotNull()
            .map { marketingMaterialsManager.resolveText(it.submitDialogTitleKey) }
            .stateIn(viewModelScope, SharingStarted.Lazily, "")

    val text =
        feedbackContent.filterNotNull()
            .map { marketingMaterialsManager.resolveText(it.submitConfirmationKey) }
            .stateIn(viewModelScope, SharingStarted.Lazily, "")

    /**
     * Resolved the same way as the title and text, from the done-button key.
     */
    val confirmButtonTitle =
        feedbackContent.filterNotNull()
            .map { marketingMaterialsManager.resolveText(it.submitDoneButtonTitleKey) }
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                "",
            )

    fun onConfirmClick() {
        navigator.exitNavigation()
    }
}
