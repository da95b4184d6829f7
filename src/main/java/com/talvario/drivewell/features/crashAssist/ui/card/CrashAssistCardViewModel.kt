/*
 * Drives the Crash Assist card from a single enabled flag. The settings service is asked to
 * refresh at construction, and its enabled flow is shared into a nullable state in which null
 * means no answer has arrived yet. The title, icon, button text and status label each map that
 * flag, once it is non-null, to one of two values, with the texts resolved through the marketing
 * manager by key and local string. A tap reads the same flag to choose between the info screen and
 * settings, and an analytics event is logged before each navigation.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.route.SettingsFragmentRoute
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistCardNavigator
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoFragmentRoute
import com.talvario.drivewell.types.AppAnalyticsScreenDw

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CrashAssistCardViewModel(
    savedStateHandle: SavedStateHandle,
    crashAssistSettingsService: CrashAssistSettingsService,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    @CrashAssistCardNavigator private val navigator: Navigator,
    marketingMaterialsManager: MarketingMaterialsManager,
) : BaseScreenViewModel(
    savedStateHandle,
    AppAnalyticsScreenDw.CRASH_ASSIST_CARD,
    analyticsLoggerComposeHelper
) {
 
    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this refresh
        // runs before the shared state below exists. That state only starts collecting when its
        // first subscriber arrives.
        crashAssistSettingsService.refreshAssistEnabled()
    }

    // Stays null until the service has reported whether Crash Assist is enabled.
    private val isCrashAssistCardEnabled =
        crashAssistSettingsService.isCrashAssistEnabled
            .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * filterNotNull drops the pending null, so the title stays an empty string until the first
     * real flag arrives. With Lazily, the upstream starts on the first collection and then keeps
     * running for the life of viewModelScope.
     */
    val titleText: StateFlow<String> =
        isCrashAssistCardEnabled.filterNotNull().map { isEnabled ->
            if (isEnabled) {
               marketingMaterialsManager.resolveText(
                   key="CrashAssist.cardTitle.on", localTextRes= R.string.crash_assist_dash_card_title_on)
            } else {
                marketingMaterialsManager.resolveText(
                    key="CrashAssist.cardTitle.off", localTextRes= R.string.crash_assist_dash_card_title_off)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, "")

    /**
     * A null initial value means no icon until the flag is known; true picks the crash icon and
     * false picks the disabled one.
     */
    val titleIconResId: StateFlow<Int?> =
        isCrashAssistCardEnabled.filterNotNull().map { isEnabled ->
            if (isEnabled) R.drawable.crash_icon else R.drawable.icon_ca_disabled
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * The button text matches the choice made in navigate: enabled shows learn-more text and opens
     * the info screen, while disabled shows settings text and opens settings.
     */
    val navigationButtonText: StateFlow<String> =
        isCrashAssistCardEnabled.filterNotNull().map { isEnabled ->
            if (isEnabled) {
                marketingMaterialsManager.resolveText( key="CrashAssist.learnMoreText", localTextRes=R.string.crash_assist_learn_more)
            } else {
                marketingMaterialsManager.resolveText(key="CrashAssist.settings", localTextRes=R.string.goToSettings)
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, "")

    val statusLabelText: StateFlow<String> =
        isCrashAssistCardEnabled.filterNotNull().map { isEnabled ->
            if (isEnabled) {
               marketingMaterialsManager.resolveText(key= "CrashAssist.statusLabel.on", localTextRes=R.string.you_are_protected)
            } else {
                marketingMaterialsManager.resolveText(key="CrashAssist.statusLabel.off",localTextRes= R.string.crashAssistDisabledSubText)
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, "")

    /**
     * Reads the current shared value. While it is still null, for example when none of the flows
     * above has been collected yet, a tap does nothing.
     */
    fun navigate() {
        when (isCrashAssistCardEnabled.value) {
            true -> navigateToCrashAssistInfoScreen()
            false -> navigateToSettings()
            null ->  {}
        }
    }

    /**
     * Both navigation methods are public, so a caller can reach them directly without the flag
     * check in navigate.
     */
    fun navigateToCrashAssistInfoScreen() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CRASH_ASSIST_CARD,
            AppAnalyticsScreenDw.LEARN_MORE,
        )
        navigator.navigateTo(CrashAssistInfoFragmentRoute())
    }

    fun navigateToSettings() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CRASH_ASSIST_CARD,
            AppAnalyticsScreenDw.OPEN_SETTINGS,
        )
        navigator.navigateTo(SettingsFragmentRoute())
    }
}
