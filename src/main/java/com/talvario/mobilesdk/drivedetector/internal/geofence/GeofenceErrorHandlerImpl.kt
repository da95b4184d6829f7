/*
 * Routes geofence error events from the shared event stream to the dirty geofence tracker,
 * dropping code 1000, while run suspends collecting; one instance exists per detecting stage.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageScoped
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import javax.inject.Inject

import kotlinx.coroutines.flow.filterIsInstance

@DetectingStageScoped
internal class GeofenceErrorHandlerImpl @Inject constructor(
    private val eventSource: EventSource,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker
) : GeofenceErrorHandler {

    private val log = logger("DD.GeofenceErrorHandler")

    private suspend fun onGeofenceErrorEvent(event: GeofenceErrorEvent) {
        // Any other code, including unknown ones, is forwarded, so the tracker decides how to
        // react.
        when (event.errorCode) {
            1000 -> Unit // GEOFENCE_NOT_AVAILABLE, ignored
            else -> dirtyGeofenceTracker.onGeofenceErrorEvent(event)
        }
    }

    override suspend fun run() {
        // Uses collect rather than collectLatest, so each error is handled fully and in order
        // before the next one.
        eventSource
            .events
            .filterIsInstance<GeofenceErrorEvent>()
            .collect(::onGeofenceErrorEvent)
    }
}
