/*
 * Mirrors every analytics call to Adobe Mobile Core after the inherited Segment logger has handled
 * it. Each override calls super first, then sends the event to one of two private helpers. Actions
 * flagged by isScreenEvent become Adobe states via trackState, and other events become Adobe
 * actions via trackAction. The helpers live in the companion object and keep no state, so Adobe
 * calls depend only on their arguments. Screen states are sent only when the screen has appeared;
 * disappear calls reach only the superclass.
 */
package app.dormevel

import android.content.Context
import com.adobe.marketing.mobile.MobileCore
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.util.hasAppeared
import com.talvario.drivewell.common.util.isScreenEvent
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.TabOrderConfig
import com.talvario.drivewell.types.analytics.AnalyticsValue
import com.talvario.drivewell.util.SegmentAnalyticsLogger
import com.talvario.sdk.AppAnalyticsManager
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen

/**
 * Constructor arguments go unchanged to the superclass. This class adds no fields, so all of its
 * extra behaviour is in the overrides and helpers below.
 */
class AdobeAppAnalyticsLogger(
    context: Context,
    analyticsManager: AppAnalyticsManager,
    configProvider: ConfigProvider<TabOrderConfig>,
    analyticsProvider: SegmentAnalyticsProvider
): SegmentAnalyticsLogger(
    context,
    analyticsManager,
    configProvider,
    analyticsProvider
) {
    override fun logAnalytics(analyticsScreen: AppAnalyticsScreen, isAppeared: Boolean) {
        // When isAppeared is false, only super records anything, because logAdobeCustomScreen
        // drops disappear calls.
        super.logAnalytics(analyticsScreen, isAppeared)
        logAdobeCustomScreen(
            analyticsScreen,
            isAppeared
        )
    }

    override fun logCustomEvent(
        analyticsScreen: AppAnalyticsScreen,
        action: String,
        label: AppAnalyticsScreen,
        value: AnalyticsValue?
    ) {
        super.logCustomEvent(analyticsScreen, action, label, value)

        // isScreenEvent routes screen-style actions to trackState, with hasAppeared supplying the
        // appear flag; all other actions go to trackAction. The label here is a screen, so its
        // category becomes the label text.
        if (action.isScreenEvent()) {
            logAdobeCustomScreen(
                analyticsScreen,
                action.hasAppeared(),
                label.category,
                value?.stringValue
            )
        } else {
            logAdobeCustomEvent(
                action,
                label.category,
                analyticsScreen,
                value?.stringValue
            )
        }
    }

    override fun logCustomScreen(
        analyticsScreen: AppAnalyticsScreen,
        isAppeared: Boolean,
        label: String?,
        value: Int?
    ) {
        // Example: logCustomScreen(screen, true, "promo", 3) becomes trackState(screen.category)
        // with label "promo" and value "3".
        super.logCustomScreen(analyticsScreen, isAppeared, label, value)

        // A null value stays null, so the "value" key is left out in that case.
        logAdobeCustomScreen(
            analyticsScreen,
            isAppeared,
            label,
            value?.toString()
        )
    }

    override fun logEvent(analyticsScreen: AppAnalyticsScreen, action: AppAnalyticsScreen) {
        super.logEvent(analyticsScreen, action)

        // Example: the action's category becomes the Adobe action name, and the map holds only
        // "name" set to the screen's category.
        logAdobeCustomEvent(action.category, null, analyticsScreen, null)
    }

    /**
     * Logs taps
     */
    override fun logTap(screen: AppAnalyticsScreen, event: AppAnalyticsScreenDw) {
        super.logTap(screen, event)

        // A tap is sent to Adobe exactly like a label-less logEvent, keyed by the tap's category.
        logAdobeCustomEvent(event.category, null, screen, null)
    }

    override fun logEvent(analyticsScreen: AppAnalyticsScreen, action: String) {
        super.logEvent(analyticsScreen, action)

        logAdobeCustomEvent(action, null, analyticsScreen, null)
    }

    override fun logCustomEvent(
        analyticsScreen: AppAnalyticsScreen,
        action: String,
        label: String,
        value: AnalyticsValue?
    ) {
        super.logCustomEvent(analyticsScreen, action, label, value)

        // The routing is the same as in the overload taking a screen label, but here the label
        // string is passed through unchanged.
        if (action.isScreenEvent()) {
            logAdobeCustomScreen(
                analyticsScreen,
                action.hasAppeared(),
                label,
                value?.stringValue
            )
        } else {
            logAdobeCustomEvent(
                action,
                label,
                analyticsScreen,
                value?.stringValue
            )
        }
    }

    override fun logCustomEvent(
        analyticsScreen: AppAnalyticsScreen,
        action: AppAnalyticsScreen,
        label: String?,
        value: AnalyticsValue?
    ) {
        super.logCustomEvent(analyticsScreen, action, label, value)

        // In this overload the action itself is a screen, so the screen-event checks run on that
        // screen, and its category names the Adobe action.
        if (action.isScreenEvent()) {
            logAdobeCustomScreen(
                analyticsScreen,
                action.hasAppeared(),
                label,
                value?.stringValue
            )
        } else {
            logAdobeCustomEvent(action.category, label, analyticsScreen, value?.stringValue)
        }
    }

    companion object {
        /**
         * Sends one Adobe action whose context map always carries "name" set to the screen's
         * category. "label" and "value" are added only when they are non-null, so Adobe never
         * receives null entries.
         */
        private fun logAdobeCustomEvent(
            actionName: String,
            label: String?,
            analyticsScreen: AppAnalyticsScreen,
            value: String?
        ) {
            MobileCore.trackAction(
                actionName,
                object : HashMap<String, String>() {
                    init {
                        put("name", analyticsScreen.category)
                        label?.let { put("label", it) }
                        value?.let { put("value", it) }
                    }
                }
            )

            // Missing label or value print as "null" in this log line even though they were left
            // out of the map.
            CLog.i("AdobeAppAnalyticsLogger", "Logged adobe analytics action: $actionName on screen: ${analyticsScreen.category} with label: $label and value: $value")
        }

        /**
         * The defaults let logAnalytics pass just a screen and a flag. The screen's category
         * becomes the Adobe state name, with optional label and value in the map.
         */
        private fun logAdobeCustomScreen(
            analyticsScreen: AppAnalyticsScreen,
            isAppeared: Boolean,
            label: String? = null,
            value: String? = null,
        ) {
            // Only log on appear
            val appearedState = if (isAppeared) {
                analyticsScreen.category
            } else null

            // A null appearedState (a disappear call) skips both the Adobe call and the CLog line.
            appearedState?.let { screen ->
                MobileCore.trackState(
                    screen,
                    object : HashMap<String, String>() {
                        init {
                            label?.let { put("label", it) }
                            value?.let { put("value", it) }
                        }
                    }
                )

                CLog.i("AdobeAppAnalyticsLogger", "Logged adobe analytics screen: ${analyticsScreen.category} with label: $label and value: $value")
            }
        }
    }
}
