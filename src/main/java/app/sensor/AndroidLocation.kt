/*
 * Adapts an Android Location to the LocationFix interface. Nearly every getter and has-check reads
 * straight through to the wrapped src, so the values change if src is changed elsewhere. The
 * exceptions are the elapsed-realtime timestamp, which is copied once into a mutable field, and
 * distanceTo, which works only between two instances of this class.
 */
package app.sensor

import android.location.Location

// Equality, hashing and toString cover only the wrapped location.
data class AndroidLocation(val src: Location) : LocationFix {
    /**
     * Copied from src at construction. Later writes here are not pushed to src, and later changes
     * to src are not seen here.
     */
    var elapsedNanos: Long = src.elapsedRealtimeNanos

    override fun getElapsedRealtimeNanos(): Long = elapsedNanos

    override fun hasSpeedAccuracy(): Boolean {
        return src.hasSpeedAccuracy()
    }

    override fun getAltitude(): Double {
        return src.altitude
    }

    override fun hasVerticalAccuracy(): Boolean {
        return src.hasVerticalAccuracy()
    }

    override fun getLatitude(): Double {
        return src.latitude
    }

    override fun getLongitude(): Double {
        return src.longitude
    }

    override fun getSpeedAccuracy(): Float {
        return src.speedAccuracyMetersPerSecond
    }

    override fun hasBearing(): Boolean {
        return src.hasBearing()
    }

    override fun getVerticalAccuracy(): Float {
        return src.verticalAccuracyMeters
    }

    override fun getBearingAccuracy(): Float {
        return src.bearingAccuracyDegrees
    }

    override fun getBearing(): Float {
        return src.bearing
    }

    override fun hasAltitude(): Boolean {
        return src.hasAltitude()
    }

    /**
     * Delegates to Location.distanceTo on the two wrapped sources. Any other LocationFix
     * implementation makes this throw instead of returning a distance.
     */
    override fun distanceTo(location: LocationFix): Float {
        if (location is AndroidLocation) {
            return this.src.distanceTo(location.src)
        }
        throw IllegalStateException(
            "AndroidLocation can be compared " +
                    "only with AndroidLocation currently." +
                    "Mixed playback and normal mode is not supported."
        )
    }

    override fun getProvider(): String? {
        return src.provider
    }

    override fun hasAccuracy(): Boolean {
        return src.hasAccuracy()
    }

    override fun hasSpeed(): Boolean {
        return src.hasSpeed()
    }

    override fun getAccuracy(): Float {
        return src.accuracy
    }

    override fun hasBearingAccuracy(): Boolean {
        return src.hasBearingAccuracy()
    }

    override fun getSpeed(): Float {
        return src.speed
    }

    override fun getTime(): Long {
        return src.time
    }

    /**
     * Unlike elapsedNanos, this writes through to the wrapped Location.
     */
    override fun setTime(value: Long) {
        src.time = value
    }

    override fun isMock(): Boolean {
        return src.isFromMockProvider
    }
}
