/*
 * Adapts a platform Location to the OsLocation interface and tags it with a bootCount. Nearly
 * every property and has-check reads through to the wrapped src on each access. Only
 * elapsedRealtimeNanos is copied once into its own mutable field. Distance and bearing work only
 * between two AndroidLocation instances.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import android.location.Location

/**
  Wrapper around [android.location.Location].
 */
internal data class AndroidLocation(
    private val src: Location,
    override val bootCount: Int,
) : OsLocation {

    /**
     * Copied at construction, so assigning it later leaves src unchanged. It is also left out of
     * equals and hashCode.
     */
    override var elapsedRealtimeNanos: Long = src.elapsedRealtimeNanos

    /**
     * Uses Location.distanceTo on both wrapped sources. Any other OsLocation implementation makes
     * it throw IllegalStateException instead of returning a value.
     */
    override fun distanceTo(location: OsLocation) =
        if (location is AndroidLocation) src.distanceTo(location.src) else throw IllegalStateException("AndroidLocation can be compared only with AndroidLocation currently." + "Mixed playback and normal mode is not supported.")

    override fun bearingTo(location: OsLocation) =
        if (location is AndroidLocation) src.bearingTo(location.src) else throw IllegalStateException("AndroidLocation can be compared only with AndroidLocation currently." + "Mixed playback and normal mode is not supported.")

    override val bearing: Float get() = src.bearing
    override fun hasBearing() = src.hasBearing()

    override val bearingAccuracyDegrees: Float get() = src.bearingAccuracyDegrees
    override fun hasBearingAccuracy() = src.hasBearingAccuracy()

    override val accuracy: Float get() = src.accuracy
    override fun hasAccuracy() = src.hasAccuracy()

    override val altitude: Double get() = src.altitude
    override fun hasAltitude() = src.hasAltitude()

    override val speed: Float get() = src.speed
    override fun hasSpeed() = src.hasSpeed()

    override val speedAccuracyMetersPerSecond: Float get() = src.speedAccuracyMetersPerSecond
    override fun hasSpeedAccuracy() = src.hasSpeedAccuracy()

    override fun hasVerticalAccuracy(): Boolean = src.hasVerticalAccuracy()

    override val verticalAccuracyMeters: Float get() = src.verticalAccuracyMeters

    override val latitude: Double get() = src.latitude
    override val longitude: Double get() = src.longitude
    override val time: Long get() = src.time
    override val provider: String? get() = src.provider

    override fun toString(): String = getPretty()

    /**
     * Two wrappers are equal only when their wrapped Location objects are equal and they share the
     * same bootCount.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AndroidLocation) return false

        if (src != other.src) return false
        if (bootCount != other.bootCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, using the usual multiplier of 31, so
        // equal instances get equal hashes.
        var result = src.hashCode()
        result = 31 * result + bootCount.hashCode()
        return result
    }
}
