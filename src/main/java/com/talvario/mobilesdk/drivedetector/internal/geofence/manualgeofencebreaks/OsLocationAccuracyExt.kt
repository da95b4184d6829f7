package com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.latLng
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

/**
 * Get the overall accuracy of the intersection of two circles, which is the sum of the accuracies (radii)
 * of location and eventLocation
 */
internal fun OsLocation.accuracyTo(eventLocation: EventLocation): Float? {
    // Either accuracy missing gives null rather than a partial sum.
    val locationAccuracy = accuracyOrNull ?: return null
    val eventAccuracy = eventLocation.accuracy ?: return null
    return locationAccuracy + eventAccuracy
}

/**
 * Wrapper around distanceTo which accounts for accuracy on both sides.
 * Returns true if we are "wholly" outside the geofence with uncertainty in mind.
 */
internal fun OsLocation.entirelyOutside(geofence: Geofence): Boolean {
    // With no accuracy on either side, both this and entirelyWithin answer false, so the position
    // counts as neither in nor out.
    val accuracySum = accuracyTo(geofence.location) ?: return false
    // Radius 100 with accuracies 20 + 30: outside only when the distance exceeds 150.
    return geofence.location.latLng.distanceTo(latLng) > (geofence.radius + accuracySum)
}

/**
 * Wrapper around distanceTo which accounts for accuracy on both sides.
 * Returns true if we are "wholly" inside the geofence with uncertainty in mind.
 */
internal fun OsLocation.entirelyWithin(geofence: Geofence): Boolean {
    val accuracySum = accuracyTo(geofence.location) ?: return false
    // Radius 100 with accuracies 20 + 30: within only when the distance is at most 50.
    return geofence.location.latLng.distanceTo(latLng) + accuracySum <= geofence.radius
}
