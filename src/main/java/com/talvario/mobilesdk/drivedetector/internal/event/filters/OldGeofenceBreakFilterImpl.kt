/*
 * Rewrites an event flow by intercepting system-reason geofence breaks judged stale, meaning they
 * have no resolved geofence or their resolved geofence was planted after the triggering fix. Each
 * stale break increments a counter tied to one collection of the output flow. The first two stale
 * breaks are dropped. From the third on, an OldGeofenceErrorEvent is built against a current
 * geofence of the same type and sent in the break's place, if one exists. The counter returns to
 * zero whenever the user geofence flow emits a non-null value.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageScoped
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.ddTime
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.drivedetector.internal.event.OldGeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManager
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import com.talvario.mobilesdk.drivedetector.internal.util.LatLng
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds back system geofence breaks that are older than the geofence they resolve to. Once such old breaks
 * repeat, an [OldGeofenceErrorEvent] is emitted in their place; all other events pass through unchanged.
 */
@DetectingStageScoped
class OldGeofenceBreakFilterImpl(
    private val timeProvider: TimeProvider,
    val geofenceManager: GeofenceManager,
    val debugInfoSink: DebugInfoSink
) : OldGeofenceBreakFilter {
    private val log = logger("DD.OldGeofenceBreakFilter")

    /**
     * The debug text carries the distance between the current geofence's location and the break's
     * triggering location.
     */
    private fun OldGeofenceErrorEvent.getDebug() = "OldGeofenceError(" + this.currentGeofence.location.distanceTo(this.triggeringLocation) + ")"

    private fun GeofenceBreakEvent.isOld(): Boolean {
        val resolved = this.resolvedGeofence ?: return true // estimate that we don't match our curr/latest fence
        return resolved.id.plantTime > triggeringLocation.ddTime // resolved geofence was planted after the triggering location
    }

    /**
     * Takes one snapshot of all geofences and matches the first one whose id type equals the
     * break's. The warning is logged on every call, including calls that return null.
     */
    private suspend fun GeofenceBreakEvent.oldErrorOrNull(count: Int): OldGeofenceErrorEvent? {
        val allGeofences = geofenceManager.getAllGeofences().first()
        val geofence = allGeofences.firstOrNull { it.id.type == this@oldErrorOrNull.geofenceId.type }
        log.w("Old geofence break", mapOf("event" to this.toString(), "oldBreakCount" to count.toString(), "currentFence" to geofence.toString()))
        // For example, counts 1 and 2 return null, so those breaks vanish; count 3 and above can
        // yield an error.
        if (count < 3) {
            // allow a retry
            return null
        }
        // With no geofence of the same type, the break is dropped even past the threshold.
        geofence ?: return null
        return this.toOldError(geofence)
    }

    /**
     * Pairs the fix's own time with the provider's current time at the moment of conversion.
     */
    private fun OsLocation.toEventLocation() = EventLocation(LatLng(latitude, longitude), accuracyOrNull, ddTime, timeProvider.now())

    private fun GeofenceBreakEvent.toOldError(geofence: Geofence) =
        OldGeofenceErrorEvent(time, geofenceId, triggeringLocation.toEventLocation(), geofence)

    override fun transform(upstream: Flow<Event>): Flow<Event> = channelFlow {

        // Created per collection, so each collector counts on its own. It is atomic because the
        // reset coroutine and the upstream collection both touch it.
        val currentOldBreakCount = AtomicInteger(0)

        launch { // reset the old break count whenever a user geofence is emitted
            geofenceManager.userGeofence.filterNotNull().collect {
                currentOldBreakCount.set(0)
            }
        }

        upstream.collect { event ->
            if (event is GeofenceBreakEvent && event.reason == GeofenceBreakReason.System) {
                if (event.isOld()) {
                    val count = currentOldBreakCount.incrementAndGet()
                    // A null result ends handling here, so nothing is sent for this break.
                    val oldError = event.oldErrorOrNull(count) ?: return@collect
                    debugInfoSink.pushEvent(oldError.getDebug()) // record in the debug info
                    send(oldError)
                    return@collect
                }
            }
            // All other events are forwarded unchanged and in upstream order. `send` suspends
            // while the channel buffer is full.
            send(event)
        }
    }

}
