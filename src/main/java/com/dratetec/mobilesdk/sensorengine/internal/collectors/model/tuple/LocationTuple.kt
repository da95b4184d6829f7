package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/**
 * One location fix as the filter engine takes it. Speed, bearing and accuracy are -1 when the fix
 * has none; the three accuracies of the newer APIs are null then.
 */
data class LocationTuple(
    val timestampInMicros: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Float,
    val bearing: Float,
    val accuracy: Float,
    val gpsUptimeInMillis: Long,
    val isGps: Boolean,
    val provider: String,
    val bearingAccuracy: Double?,
    val speedAccuracy: Double?,
    val verticalAccuracy: Double?,
    val elapsedTimeInNanos: Long,
) : Tuple {

    /** The time of the fix, in microseconds: the timestamp the filter engine files it under. */
    fun timestamp(): Long = timestampInMicros
}
