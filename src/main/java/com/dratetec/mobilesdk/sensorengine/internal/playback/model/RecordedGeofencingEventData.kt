/*
 * Holds a recorded geofencing event for playback as a GEOFENCING_EVENT Payload, exposed through
 * SensorConfigProvider2. It carries a transition code, an optional triggering location, an
 * optional list of triggering geofences and error details. Instances compare by all five fields,
 * and shiftBy moves only the embedded location in time.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.SensorConfigProvider2

internal class RecordedGeofencingEventData(
    override val geofenceTransition: Int,
    override val triggeringLocation: RecordedLocationData?,
    override val triggeringGeofences: List<RecordedGeofenceData>?,
    override val errorCode: Int,
    override val hasError: Boolean
) : Payload(PayloadType.GEOFENCING_EVENT), SensorConfigProvider2 {

    override fun toString(): String {
        return "RecordedGeofencingEventData(geofenceTransition=$geofenceTransition" +
                ", triggeringLocation=$triggeringLocation" +
                ", triggeringGeofences=$triggeringGeofences" +
                ", errorCode=$errorCode" +
                ", hasError=$hasError)"
    }

    /**
     * The event has no timestamp of its own, so both offsets go to RecordedLocationData.shiftBy. A
     * null location stays null, and the geofence list is reused unchanged.
     */
    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload {
        return RecordedGeofencingEventData(
            geofenceTransition,
            triggeringLocation?.shiftBy(timeOffset, elapsedOffset),
            triggeringGeofences,
            errorCode,
            hasError
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedGeofencingEventData) return false

        if (geofenceTransition != other.geofenceTransition) return false
        if (triggeringLocation != other.triggeringLocation) return false
        // List comparison relies on RecordedGeofenceData equality, so lists holding different
        // geofence objects with the same request ids, in the same order, match.
        if (triggeringGeofences != other.triggeringGeofences) return false
        if (errorCode != other.errorCode) return false
        if (hasError != other.hasError) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geofenceTransition.hashCode()
        // A null location or geofence list contributes 0, which keeps hashCode consistent with
        // equals when those fields are null.
        result = 31 * result + (triggeringLocation?.hashCode() ?: 0)
        result = 31 * result + (triggeringGeofences?.hashCode() ?: 0)
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + hasError.hashCode()
        return result
    }
}
