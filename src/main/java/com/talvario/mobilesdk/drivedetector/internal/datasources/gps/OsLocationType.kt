package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

/**
 * A location as the OS reported it, stamped with the boot it was received in; [AndroidLocation]
 * wraps android.location.Location.
 */
interface OsLocation {
    val bootCount: Int
    val elapsedRealtimeNanos: Long
    val bearing: Float
    val bearingAccuracyDegrees: Float
    val accuracy: Float
    val altitude: Double
    val speed: Float
    val speedAccuracyMetersPerSecond: Float
    val verticalAccuracyMeters: Float
    val latitude: Double
    val longitude: Double
    val time: Long
    val provider: String?

    fun distanceTo(location: OsLocation): Float
    fun bearingTo(location: OsLocation): Float
    fun hasBearing(): Boolean
    fun hasBearingAccuracy(): Boolean
    fun hasAccuracy(): Boolean
    fun hasAltitude(): Boolean
    fun hasSpeed(): Boolean
    fun hasSpeedAccuracy(): Boolean
    fun hasVerticalAccuracy(): Boolean
}
