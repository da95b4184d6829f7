/*
 * Turns a geofence broadcast Intent into domain events. The intent is parsed with
 * GeofencingEvent.fromIntent and wrapped together with the current boot count. An error result
 * becomes one GeofenceErrorEvent, and a normal result becomes one GeofenceBreakEvent per
 * triggering geofence with reason System and no resolved geofence. Each event goes to the debug
 * sink before the bootstrapper event sink. A null intent, an unparsable intent or a missing
 * triggering location pushes nothing.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import android.content.Intent
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.BootstrapperModule
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.event.debug
import com.talvario.mobilesdk.drivedetector.internal.geofence.toGeofenceTransition
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.google.android.gms.location.GeofencingEvent

internal class GeofenceReceiverImpl(
    private val debugInfoSink: DebugInfoSink,
    private val timeProvider: TimeProvider,
    @BootstrapperModule.Bootstrapper private val eventSink: EventSink
) : GeofenceReceiver {

    override fun onReceive(intent: Intent?) {
        intent?.let {
            // Because let is inline, this return leaves onReceive itself.
            val geofenceResult = GeofencingEvent.fromIntent(intent) ?: return
            val event = AndroidGeofencingEvent(geofenceResult, timeProvider.bootCount())
            // The time is read once, so every break event from one intent shares the same
            // timestamp.
            val ddTime = timeProvider.now()
            if (event.hasError) {
                val errorEvent = GeofenceErrorEvent(
                    time = ddTime,
                    errorCode = event.errorCode,
                )
                debugInfoSink.pushEvent(errorEvent.debug)
                eventSink.push(errorEvent)
            } else {
                // A non-error event without a triggering location is dropped silently.
                val triggeringLocation = event.triggeringLocation ?: return
                // A null geofence list pushes nothing, and a list of three geofences pushes three
                // events that share one transition and location.
                event.triggeringGeofences?.forEach { triggeringGeofence ->
                    val breakEvent = GeofenceBreakEvent(
                        time = ddTime,
                        geofenceTransition = toGeofenceTransition(event.geofenceTransition),
                        geofenceId = triggeringGeofence.requestId.toDomainId(),
                        resolvedGeofence = null,
                        triggeringLocation = triggeringLocation,
                        reason = GeofenceBreakReason.System,
                    )
                    debugInfoSink.pushEvent(breakEvent.debug)
                    eventSink.push(breakEvent)
                }
            }
        }
    }
}
