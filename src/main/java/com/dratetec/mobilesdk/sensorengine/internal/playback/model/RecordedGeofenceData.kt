/*
 * Wraps a recorded geofence request id as a GeofenceInfo. Unlike the other playback models, it is
 * not a Payload and has no shiftBy. Two instances are equal only when their requestId values
 * match.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.GeofenceInfo

internal class RecordedGeofenceData(override val requestId: String) : GeofenceInfo {

    override fun toString(): String {
        return "RecordedGeofenceData(requestId=$requestId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedGeofenceData) return false

        if (requestId != other.requestId) return false

        return true
    }

    override fun hashCode(): Int {
        return requestId.hashCode()
    }
}
