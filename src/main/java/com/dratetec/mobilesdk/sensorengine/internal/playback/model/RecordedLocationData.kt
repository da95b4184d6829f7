/*
 * Holds one recorded location fix for playback as a LOCATION Payload that implements LocationFix.
 * A bit field decides which optional values count as present: altitude, speed, bearing and
 * horizontal accuracy. shiftBy makes a copy moved on both clocks, and distanceTo iteratively
 * computes the distance to another recorded fix. Equality covers every field and compares
 * floating-point values with compareTo.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.LocationFix
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * flags is a bit set read through the companion masks. streamId may be null and is carried
 * unchanged through shiftBy.
 */
internal class RecordedLocationData(
    private val flags: Int,
    override val altitude: Double,
    override val accuracy: Float,
    override val bearing: Float,
    override val latitude: Double,
    override val longitude: Double,
    override val speed: Float,
    override val provider: String?,
    override var elapsedRealtimeNanos: Long,
    override val time: Long,
    override val verticalAccuracyMeters: Float,
    override val speedAccuracyMetersPerSecond: Float,
    override val bearingAccuracyDegrees: Float,
    internal val streamId: RecordedLocationStream?
) : Payload(PayloadType.LOCATION), LocationFix {

    fun getStreamId() = streamId

    /**
     * Each clock gets its own offset. For example, time 1000 and elapsedRealtimeNanos 5000 with
     * offsets 200 and 30 become 1200 and 5030. Every other field, including streamId, is copied as
     * is.
     */
    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): RecordedLocationData {
        return RecordedLocationData(
            flags,
            altitude,
            accuracy,
            bearing,
            latitude,
            longitude,
            speed,
            provider,
            elapsedRealtimeNanos + elapsedOffset,
            time + timeOffset,
            verticalAccuracyMeters,
            speedAccuracyMetersPerSecond,
            bearingAccuracyDegrees,
            streamId
        )
    }

    /**
     * Passing any other LocationFix implementation throws IllegalStateException instead of
     * returning a distance.
     */
    override fun distanceTo(location: LocationFix): Float {
        if (location !is RecordedLocationData) {
            throw IllegalStateException(
                "RecordedLocation can be compared only with RecordedLocation currently." +
                        "Mixed playback and normal mode is not supported."
            )
        }
        // Vincenty's inverse formula on the WGS84 ellipsoid
        val lat1 = latitude
        val lon1 = longitude
        val lat2 = location.latitude
        val lon2 = location.longitude
        // Both latitudes are turned into reduced latitudes. Their sines and cosines are computed
        // once here because every pass of the loop reuses them.
        val u1 = atan(tan(lat1 * 0.017453292519943295) * 0.996647189328169)
        val u2 = atan(tan(lat2 * 0.017453292519943295) * 0.996647189328169)
        val cosU1 = cos(u1)
        val cosU2 = cos(u2)
        val sinU1 = sin(u1)
        val sinU2 = sin(u2)
        val cosU1cosU2 = cosU1 * cosU2
        val sinU1sinU2 = sinU1 * sinU2
        val lonDelta = lon2 * 0.017453292519943295 - lon1 * 0.017453292519943295
        // lambda starts at the plain longitude difference and is refined on each pass. sigma,
        // deltaSigma and coefficientA live outside the loop because the final distance uses their
        // values from the last pass.
        var iteration = 0
        var coefficientA = 0.0
        var sigma = 0.0
        var deltaSigma = 0.0
        var lambda = lonDelta
        // At most 20 passes run. If the change never drops below the tolerance, the values from
        // the last pass are used and no error is raised.
        while (iteration < 20) {
            val cosLambda = cos(lambda)
            val sinLambda = sin(lambda)
            val t1 = cosU2 * sinLambda
            val t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda
            val sinSigma = sqrt(t2 * t2 + t1 * t1)
            val cosSigma = cosLambda * cosU1cosU2 + sinU1sinU2
            sigma = atan2(sinSigma, cosSigma)
            // When the two points coincide, sinSigma is 0; this guard avoids dividing by zero and
            // sets sinAlpha to 0.
            val sinAlpha = if (sinSigma == 0.0) 0.0 else sinLambda * cosU1cosU2 / sinSigma
            val cosSqAlpha = 1.0 - sinAlpha * sinAlpha
            // cosSqAlpha is 0 when, for example, both points lie on the equator: sinSigma equals
            // |sinLambda|, so sinAlpha is ±1. The guard then sets cos2SM to 0 instead of dividing
            // by zero.
            val cos2SM = if (cosSqAlpha == 0.0) 0.0 else cosSigma - sinU1sinU2 * 2.0 / cosSqAlpha
            val uSquared = 0.006739496756586903 * cosSqAlpha
            coefficientA = (((320.0 - 175.0 * uSquared) * uSquared + -768.0) * uSquared + 4096.0) *
                    (uSquared / 16384.0) + 1
            val coefficientB = (((74.0 - 47.0 * uSquared) * uSquared + -128.0) * uSquared + 256.0) *
                    (uSquared / 1024.0)
            val coefficientC = ((4.0 - cosSqAlpha * 3.0) * 0.0033528106718309896 + 4.0) *
                    (0.00020955066698943685 * cosSqAlpha)
            val cos2SMSq = cos2SM * cos2SM
            deltaSigma = (((cos2SMSq * 2.0 + -1.0) * cosSigma - (cos2SMSq * 4.0 + -3.0) *
                    ((sinSigma * 4.0 * sinSigma + -3.0) * (coefficientB / 6.0 * cos2SM))) *
                    (coefficientB / 4.0) + cos2SM) * (coefficientB * sinSigma)
            val nextLambda = (((2.0 * cos2SM * cos2SM + -1.0) * (coefficientC * cosSigma) + cos2SM) *
                    (coefficientC * sinSigma) + sigma) *
                    ((1.0 - coefficientC) * 0.0033528106718309896 * sinAlpha) + lonDelta
            // The test uses the relative change in lambda. For coincident points, lambda and
            // nextLambda are both 0, so the ratio is NaN and the test never passes. All 20 passes
            // then run, and the result is 0 because sigma and deltaSigma stay 0.
            if (abs((nextLambda - lambda) / nextLambda) < 1e-12) {
                break
            }
            iteration++
            lambda = nextLambda
        }
        // The angular distance, corrected by deltaSigma, is scaled by coefficientA and a fixed
        // constant, then narrowed to Float.
        return (6.3567523142E06 * coefficientA * (sigma - deltaSigma)).toFloat()
    }

    override fun toString(): String =
        "RecordedLocationData(flags=$flags, altitude=$altitude, accuracy=$accuracy, " +
                "bearing=$bearing, latitude=$latitude, longitude=$longitude, speed=$speed, " +
                "provider=$provider, elapsedRealtimeNanos=$elapsedRealtimeNanos, time=$time, " +
                "verticalAccuracyMeters=$verticalAccuracyMeters, " +
                "speedAccuracyMetersPerSecond=$speedAccuracyMetersPerSecond, " +
                "bearingAccuracyDegrees=$bearingAccuracyDegrees, streamId=$streamId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedLocationData) return false

        if (flags != other.flags) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. Double and Float
        // hashCode treat those values the same way, so equals and hashCode stay consistent.
        if (altitude.compareTo(other.altitude) != 0) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (bearing.compareTo(other.bearing) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (provider != other.provider) return false
        if (elapsedRealtimeNanos != other.elapsedRealtimeNanos) return false
        if (time != other.time) return false
        if (verticalAccuracyMeters.compareTo(other.verticalAccuracyMeters) != 0) return false
        if (speedAccuracyMetersPerSecond.compareTo(other.speedAccuracyMetersPerSecond) != 0) return false
        if (bearingAccuracyDegrees.compareTo(other.bearingAccuracyDegrees) != 0) return false
        if (streamId != other.streamId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = flags.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + elapsedRealtimeNanos.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + verticalAccuracyMeters.hashCode()
        result = 31 * result + speedAccuracyMetersPerSecond.hashCode()
        result = 31 * result + bearingAccuracyDegrees.hashCode()
        // A null provider or streamId contributes 0.
        result = 31 * result + (streamId?.hashCode() ?: 0)
        return result
    }

    /**
     * These are bit values for flags, and a fix may carry any combination. For example, flags 0x5
     * marks altitude and bearing as present, but not speed or horizontal accuracy.
     */
    companion object {
        const val HAS_ALTITUDE_MASK = 0x1
        const val HAS_SPEED_MASK = 0x2
        const val HAS_BEARING_MASK = 0x4
        const val HAS_HORIZONTAL_ACCURACY_MASK = 0x8
    }

    /**
     * These three getters return true for every instance, whatever flags holds; only the four
     * getters below read the bit field.
     */
    override val hasLocation: Boolean
        get() = true
    override val hasVerticalAccuracy: Boolean
        get() = true
    override val hasSpeedAccuracy: Boolean
        get() = true
    override val hasAltitude: Boolean
        get() = (flags and HAS_ALTITUDE_MASK) != 0
    override val hasSpeed: Boolean
        get() = (flags and HAS_SPEED_MASK) != 0
    override val hasBearing: Boolean
        get() = (flags and HAS_BEARING_MASK) != 0
    override val hasHorizontalAccuracy: Boolean
        get() = (flags and HAS_HORIZONTAL_ACCURACY_MASK) != 0
}
