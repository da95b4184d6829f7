/*
 * Forwards analytics events from the compose helper to the app analytics logger on a background
 * coroutine, once startCollectingEvents is called. Each event becomes a custom event named by its
 * category, with its action and label and a null last argument.
 */
package com.talvario.drivewell.util

import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.drivewell.types.CustomAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppAnalyticsHelper(
    private val analyticsLogger: AppAnalyticsLogger,
    private val analyticsLoggerComposeHelperEventList: AnalyticsLoggerComposeHelper
) {

    /**
     * Parent of the coroutines launched in scope, so cancelling it stops collection.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private fun logAnalyticsEvent(event: AnalyticsEvent) = analyticsLogger.logCustomEvent(
        CustomAnalyticsEvent(event.properties.category),
        event.properties.action,
        event.properties.label,
        null
    )

    /**
     * Logs every analytics event received from the compose helper's event channel.
     */
    fun startCollectingEvents() {
        val channel = analyticsLoggerComposeHelperEventList.analyticsEvent
        scope.launch {
            try {
                for (event in channel) {
                    logAnalyticsEvent(event)
                }
            } catch (e: Exception) {
                // A single failure ends the loop for good: the error is only printed and later
                // events are not logged.
                println("Error receiving analytics event: $e")
            }
        }
    }

}
