package com.talvario.drivewell.common.logger

import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.sdk.types.AppAnalyticsScreen
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Analytics logging for the compose screens: each call becomes one [AnalyticsEvent] on
 * [analyticsEvent], which the app's analytics loggers read.
 */
interface AnalyticsLoggerComposeHelper {

    val analyticsEvent: ReceiveChannel<AnalyticsEvent>

    /** A button tap on [screenKey]: the action is "button_tap" unless given. */
    fun logEvent(
        screenKey: AppAnalyticsScreen,
        screenTapKey: AppAnalyticsScreen,
        action: String = "button_tap",
        value: String? = null
    )

    /** A popup [screen] shown (isAppear) or dismissed on [appearedOn]. */
    fun logPopupEvent(
        screen: AppAnalyticsScreen,
        appearedOn: AppAnalyticsScreen,
        isAppear: Boolean,
        value: String? = null
    )

    fun logScreenEvent(
        screenName: AppAnalyticsScreen,
        screenAppear: Boolean,
        value: String? = null
    )
}
