/*
 * Helpers for geofence events: short debug strings, the distance from the resolved geofence to the
 * triggering location, and the mapping from break reason to state-change reason.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.pretty
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.latLng
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason

internal val GeofenceBreakEvent.debug: String
    get() = "GeofenceBreak(${geofenceTransition.pretty}, ${geofenceId.type}, ${reason.pretty})"

/**
 * Null when no geofence was resolved or the resolved geofence has no location. Otherwise it is the
 * distanceTo result from the geofence point to the triggering point.
 */
internal val GeofenceBreakEvent.distance: Float?
    get() = this.resolvedGeofence?.location?.latLng?.distanceTo(triggeringLocation.latLng)

internal val GeofenceBreakReason.pretty: String
    get() = when (this) {
        GeofenceBreakReason.System -> "System"
        GeofenceBreakReason.Manual -> "Manual"
    }

/**
 * The when has no else branch, so adding a GeofenceBreakReason value will not compile until it is
 * mapped here and in pretty.
 */
internal val GeofenceBreakReason.stateChangeReason: StateChangeReason
    get() = when (this) {
        GeofenceBreakReason.System -> StateChangeReason.GeofenceBreak
        GeofenceBreakReason.Manual -> StateChangeReason.ManualGeofenceBreak
    }

internal val GeofenceErrorEvent.debug: String
    get() = "GeofenceError($errorCode)"
