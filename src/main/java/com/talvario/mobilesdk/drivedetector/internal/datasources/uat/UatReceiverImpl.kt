/*
 * Unpacks an activity transition result from a broadcast intent and wraps it with the current boot
 * count. It then pushes one UatEvent per transition into the bootstrapper event sink and logs each
 * one.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import android.content.Intent
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.getPrettyActivityType
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.prettyAgeFromNanos
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.google.android.gms.location.ActivityTransitionResult

internal class UatReceiverImpl(
    private val timeProvider: TimeProvider,
    @BootstrapperModule.Bootstrapper private val eventSink: EventSink,
) : UatReceiver {
    private val log = logger("DD.UatReceiver")

    override fun onReceive(intent: Intent?) {
        if (intent == null) return
        // A null intent, or one that holds no transition result, is dropped without logging or
        // pushing anything.
        val src = ActivityTransitionResult.extractResult(intent) ?: return
        val results = GoogleActivityTransitionResult(
            bootCount = timeProvider.bootCount(),
            src = src
        )
        // Read once before the loop, so all events from one broadcast carry the same receive time,
        // separate from each event's own elapsed-realtime stamp.
        val time = timeProvider.now()
        results.transitionEvents.forEach { event ->
            log.i("Received Uat event", event.asCallSite())
            eventSink.push(UatEvent(time, event))
        }
    }

    /**
     * Log fields for one event; the age here is computed from the raw nanos, without the boot
     * count.
     */
    private fun OsActivityTransitionEvent.asCallSite(): Map<String, String> {
        return mapOf(
            "transitionType" to getPrettyActivityTransitionType(transitionType),
            "activityType" to getPrettyActivityType(activityType),
            "age" to prettyAgeFromNanos(elapsedRealtimeNanos),
        )
    }
}
