/*
 * Turns the general event stream into a StateFlow that holds the latest high-accuracy location.
 * Each event maps to itself if it converts to a location that passes isHighAccuracy against the
 * injected thresholds, and maps to null otherwise.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.location

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.asLocation
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.isHighAccuracy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class LocationMonitorFactoryImpl(
    private val locationThresholds: LocationThresholds,
): LocationMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
    ): LocationMonitor = LocationMonitorImpl(scope, events, locationThresholds)
}

/**
 * Collection starts eagerly in the given scope, so location reads null until the first event is
 * mapped.
 */
private class LocationMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Event>,
    private val locationThresholds: LocationThresholds,
) : LocationMonitor {

    // Only high-accuracy location events pass through; anything else becomes null.
    override val location: StateFlow<LocationEvent?> =
        events.map {
            // Any event that is not a location maps to null, as does a low-accuracy fix, and that
            // null replaces a location held before.
            val event = it.asLocation()

            val highAccuracy = event != null
                    && event.payload.isHighAccuracy(locationThresholds)

            if (highAccuracy) event else null
        }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )
}
