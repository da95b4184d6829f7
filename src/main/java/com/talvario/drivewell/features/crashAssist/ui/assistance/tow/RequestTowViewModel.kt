/*
 * Backs the tow-request screen. It exposes the online tow link and the tow phone number from the
 * crash-assist config as state flows, plus three display texts resolved from marketing materials
 * by key together with local string resources. The base class is given the request-tow analytics
 * screen, and two methods log which request channel the user picked.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RequestTowViewModel(
    savedStateHandle: SavedStateHandle,
    configProvider: ConfigProvider<CrashAssistConfig>,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    marketingMaterialsManager: MarketingMaterialsManager,
) : BaseScreenViewModel(
    savedStateHandle = savedStateHandle,
    analyticsScreen = AppAnalyticsScreenDw.CRASH_ASSIST_REQUEST_TOW,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {
    /**
     * Eager sharing starts collecting when the view model is created. The value stays null until a
     * config arrives with a non-null requestTow.byOnline. filterNotNull drops later configs that
     * lack it, so the last link is kept.
     */
    val towOnlineUrl: StateFlow<String?> = configProvider.config
        .map { it.requestTow?.byOnline }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Follows the same rules as towOnlineUrl, but reads requestTow.byPhone.
     */
    val towPhoneNumber: StateFlow<String?> = configProvider.config
        .map { it.requestTow?.byPhone }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val titleText = marketingMaterialsManager.resolveText(
        key = "CrashAssist.requestTow.title",
        localTextRes = R.string.request_tow
    )

    val onlineButtonText = marketingMaterialsManager.resolveText(
        key = "CrashAssist.requestTow.online.buttonText",
        localTextRes = R.string.request_tow_online
    )

    val phoneButtonText = marketingMaterialsManager.resolveText(
        key = "CrashAssist.requestTow.phone.buttonText",
        localTextRes = R.string.request_tow_phone
    )

    /**
     * Logs a request-tow screen event marked as an online request. Call it when the user picks the
     * online option.
     */
    fun logTowByOnline() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CRASH_ASSIST_REQUEST_TOW,
            AppAnalyticsScreenDw.ONLINE_REQUEST
        )
    }

    /**
     * Logs the same screen event as logTowByOnline, but marks it as a phone request.
     */
    fun logTowByPhone() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.CRASH_ASSIST_REQUEST_TOW,
            AppAnalyticsScreenDw.PHONE_REQUEST
        )
    }
}
