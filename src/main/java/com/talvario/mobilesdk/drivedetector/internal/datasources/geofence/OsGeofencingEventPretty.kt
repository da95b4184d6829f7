/*
 * Builds one-line readable text for OsGeofence, raw transition codes and OsGeofencingEvent,
 * combining the triggering location's age, transition label, request ids and error code.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.ddTime
import com.talvario.mobilesdk.drivedetector.internal.util.logging.prettyAgeFromDdTime

internal val OsGeofence.pretty: String
    get() = "OsGeofence(requestId=${requestId})"

/**
 * Any code other than 1, 2 or 4 prints "?".
 */
internal val Int.prettyGeofenceTransition: String
    get() = when (this) {
        1 -> "ENTER"
        2 -> "EXIT"
        4 -> "DWELL"
        else -> "?"
    }

internal val OsGeofencingEvent.pretty: String
    get() {
        // With no triggering location, null is passed for the age.
        val ageMs = prettyAgeFromDdTime(this.triggeringLocation?.ddTime)
        val errorPrint =
            if (hasError) "error=$errorCode"
            else ""
        return "OsGeofencingEvent(" +
            "age=${ageMs}, " +
            "transition=${this.geofenceTransition.prettyGeofenceTransition}, " +
            "geofences=${this.triggeringGeofences?.map { it.requestId }}, " +
            "triggeringLocation=${this.triggeringLocation}" +
            "$errorPrint)"
    }
