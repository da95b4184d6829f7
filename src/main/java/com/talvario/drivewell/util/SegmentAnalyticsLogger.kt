/*
 * Extends the base analytics logger so screen, tap and custom events are also sent to Segment.
 * Each override except logTap first calls the parent method and then builds an AnalyticsEvent
 * under one shared event name. The event's properties carry the screen category, an action string,
 * a label, an optional value and the user session id, which is read from the context on every
 * call. logTap reaches both loggers by forwarding to logEvent.
 */
package com.talvario.drivewell.util

import android.content.Context
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider
import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.drivewell.features.segment.model.AnalyticsEventProperties
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.TabOrderConfig
import com.talvario.drivewell.types.analytics.AnalyticsValue
import com.talvario.sdk.AppAnalyticsManager
import com.talvario.sdk.getUserSessionId
import com.talvario.sdk.types.AppAnalyticsScreen

open class SegmentAnalyticsLogger(context: Context,
                                  analyticsManager: AppAnalyticsManager,
                                  tabOrderConfigProvider: ConfigProvider<TabOrderConfig>,
                                  private val segmentAnalyticsProvider: SegmentAnalyticsProvider): AppAnalyticsLoggerImp(
    context,
    analyticsManager,
    tabOrderConfigProvider
) {

    override fun logCustomScreen(
        analyticsScreen: AppAnalyticsScreen,
        isAppear: Boolean,
        eventValue: String?,
        time: Int?
    ) {
        // The parent call runs first, so if it throws, the Segment event for this call is not
        // sent.
        super.logCustomScreen(analyticsScreen, isAppear, eventValue, time)
        segmentAnalyticsProvider.logAnalyticsEvent(
            AnalyticsEvent(
                CMT_EVENTS,
                AnalyticsEventProperties(
                    analyticsScreen.category,
                    if (isAppear) "screen_appear" else "screen_disappear",
                    analyticsScreen.category,
                    eventValue,
                    getUserSessionId(context),
                )
            )
        )
    }

    override fun logEvent(
        analyticsScreen: AppAnalyticsScreen,
        label: AppAnalyticsScreen
    ) {
        super.logEvent(analyticsScreen, label)
        segmentAnalyticsProvider.logAnalyticsEvent(
            AnalyticsEvent(
                CMT_EVENTS,
                AnalyticsEventProperties(
                    analyticsScreen.category,
                    "button_tap",
                    label.category,
                    null,
                    sessionId = getUserSessionId(context)
                )
            )
        )
    }

    override fun logEvent(analyticsScreen: AppAnalyticsScreen, label: String) {
        super.logEvent(analyticsScreen, label)
        segmentAnalyticsProvider.logAnalyticsEvent(
            AnalyticsEvent(
                CMT_EVENTS,
                AnalyticsEventProperties(
                    analyticsScreen.category,
                    "button_tap",
                    label,
                    null,
                    sessionId = getUserSessionId(context)
                )
            )
        )
    }

    override fun logAnalytics(analyticsScreen: AppAnalyticsScreen, isAppear: Boolean) {
        super.logAnalytics(analyticsScreen, isAppear)
        segmentAnalyticsProvider.logAnalyticsEvent(
            AnalyticsEvent(
                CMT_EVENTS,
                AnalyticsEventProperties(
                    analyticsScreen.category,
                    if (isAppear) "screen_appear" else "screen_disappear",
                    analyticsScreen.category,
                    null,
                    sessionId = getUserSessionId(context)
                )
            )
        )
    }

    override fun logTap(screen: AppAnalyticsScreen, event: AppAnalyticsScreenDw) {
        // This does not call the parent's logTap. The parent logging and the Segment event both
        // come from whichever logEvent overload accepts this event type.
        logEvent(screen, event)
    }

    override fun logCustomEvent(
        analyticsScreen: AppAnalyticsScreen,
        action: String,
        label: String,
        value: AnalyticsValue?
    ) {
        super.logCustomEvent(analyticsScreen, action, label, value)
        segmentAnalyticsProvider.logAnalyticsEvent(
            AnalyticsEvent(
                CMT_EVENTS,
                AnalyticsEventProperties(
                    analyticsScreen.category,
                    action,
                    label,
                    value?.stringValue,
                    sessionId = getUserSessionId(context)
                )
            )
        )
    }

    override fun logCustomEvent(analyticsScreen: AppAnalyticsScreen,
                                action: String,
                                label: AppAnalyticsScreen,
                                value: AnalyticsValue?) {
        super.logCustomEvent(analyticsScreen, action, label, value)
        segmentAnalyticsProvider.logAnalyticsEvent(
            AnalyticsEvent(
                CMT_EVENTS,
                AnalyticsEventProperties(
                    analyticsScreen.category,
                    action,
                    label.category,
                    value?.stringValue,
                    sessionId = getUserSessionId(context)
                )
            )
        )
    }

    companion object {
        /**
         * Every Segment event built in this class uses this event name.
         */
        private const val CMT_EVENTS = "cmt_events"
        const val TAG = "SegmentAnalyticsLogger"
    }
}
