/*
 * Turns screen, popup and generic UI interactions into analytics events and delivers them to a
 * single consumer through a buffered channel. Each log call launches a coroutine on the injected
 * analytics scope, so callers never suspend while the event waits for buffer space. Every event
 * carries the same event name and the current user session id, read from the context at send time
 * rather than at call time. Readers collect from analyticsEvent.
 */
package com.talvario.drivewell.common.logger

import android.content.Context
import com.talvario.drivewell.common.di.qualifier.AnalyticsScope
import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.drivewell.features.segment.model.AnalyticsEventProperties
import com.talvario.sdk.CLog
import com.talvario.sdk.getUserSessionId
import com.talvario.sdk.types.AppAnalyticsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class AnalyticsLoggerComposeHelperImpl(
    @AnalyticsScope private val scope: CoroutineScope,
    private val context: Context
) : AnalyticsLoggerComposeHelper {

    /**
     * Only the receiving side is exposed, so outside code can consume events but not inject or
     * close the channel.
     */
    override val analyticsEvent: ReceiveChannel<AnalyticsEvent>
        get() = _analyticsEvent

    /**
     * The label comes from another screen's category, not from free text.
     */
    override fun logEvent(
        screenName: AppAnalyticsScreen,
        label: AppAnalyticsScreen,
        action: String,
        value: String?
    ) {
        scope.launch {
            _analyticsEvent.send(
                AnalyticsEvent(
                    CMT_EVENTS,
                    AnalyticsEventProperties(
                        category = screenName.category,
                        action = action,
                        label = label.category,
                        value = value,
                        sessionId = getUserSessionId(context)
                    )
                )
            )
        }
    }

    /**
     * Category, action and label are passed by position here; true yields "popup_appear" and false
     * yields "popup_dismiss".
     */
    override fun logPopupEvent(
        screenName: AppAnalyticsScreen,
        popUpName: AppAnalyticsScreen,
        popupAppear: Boolean,
        value: String?
    ) {
        scope.launch {
            _analyticsEvent.send(
                AnalyticsEvent(
                    CMT_EVENTS,
                    AnalyticsEventProperties(
                        screenName.category,
                        if (popupAppear) "popup_appear" else "popup_dismiss",
                        popUpName.category,
                        value = value,
                        sessionId = getUserSessionId(context)
                    )
                )
            )
        }
    }

    /**
     * Category and label are both the same screen's category, so only the action tells appearing
     * from disappearing.
     */
    override fun logScreenEvent(
        screenName: AppAnalyticsScreen,
        screenAppear: Boolean,
        value: String?
    ) {
        scope.launch {
            _analyticsEvent.send(
                AnalyticsEvent(
                    CMT_EVENTS,
                    AnalyticsEventProperties(
                        category = screenName.category,
                        action = if (screenAppear) "screen_appear" else "screen_disappear",
                        label = screenName.category,
                        value = value,
                        sessionId = getUserSessionId(context)
                    )
                )
            )
        }
    }

    /**
     * The callback fires for an element that was sent but never received, such as when the channel
     * is closed or cancelled.
     */
    private val _analyticsEvent = Channel<AnalyticsEvent>(
        capacity = Channel.BUFFERED,
        onUndeliveredElement = {
            CLog.e("AnalyticsLogger", "Failed to deliver analytics event log: $it")
        }
    )

    companion object {
        // All three log methods use this event name.
        private const val CMT_EVENTS = "cmt_events"
    }

}
