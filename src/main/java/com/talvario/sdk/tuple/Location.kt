/*
 * Wraps one location fix as an immutable value that the SDK builds either from a platform
 * android.location.Location or from bare coordinates. NaN or missing readings become 0.0, the -1
 * sentinels or null, and fix times outside a fixed window are replaced by the current clock. The
 * companion object holds the shared constants and also acts as the custom Parceler, so write and
 * create must keep the same field order. A single process-wide flag in the companion lets the
 * coerced-epoch warning fire once, until resetStats clears it.
 */
package com.talvario.sdk.tuple

import android.annotation.SuppressLint
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.core.location.LocationCompat
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.internal.types.LocationSource
import com.talvario.sdk.util.MathUtil
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@SuppressLint("ParcelCreator")
@Parcelize
data class Location @RestrictTo(RestrictTo.Scope.LIBRARY) internal constructor(
    val ts: Long,
    val lat: Double,
    val lon: Double,
    val altitude: Double,
    val horizontalAccuracy: Float,
    val speed: Float,
    val heading: Float,
    val epoch: Long,
    val isFromMockProvider: Boolean?,
    val source: LocationSource,
    val verticalAccuracy: Double? = null,
    val speedAccuracy: Double? = null,
    val headingAccuracy: Double? = null,
    @Transient val isLocationLogged: Boolean = false) : Tuple, Serializable, Parcelable,
    Cloneable {

    /**
     * This is the fix time in seconds, derived from epoch. For example, an epoch of 1500 gives
     * 1.5. The custom Parceler never writes it, and it is recomputed from epoch on every
     * construction.
     */
    @IgnoredOnParcel
    val time: Double = epoch.toDouble()/1000f

    /**
     * Fills in defaults for a coordinate-only fix: altitude 0.0, accuracy 1, speed and heading 0,
     * epoch 0, GPS as the source, and no mock flag or extra accuracies.
     */
    @JvmOverloads
    constructor(lat: Double, lon: Double, isLocationLogged: Boolean = false) : this(
        Clock.now(),
        lat, lon, 0.0, 1f, 0f, 0f,
        0L, null, LocationSource.GPS, null, null, null, isLocationLogged
    )

    // NaN coordinates become 0.0; missing or NaN accuracy, speed and bearing become -1
    @JvmOverloads
    constructor(l: android.location.Location, isLocationLogged: Boolean = false) : this(
            getSaneTime(l.time),
            if (l.latitude.isNaN()) 0.0 else l.latitude,
            if (l.longitude.isNaN()) 0.0 else l.longitude,
            if (l.altitude.isNaN()) 0.0 else l.altitude,
            if (l.hasAccuracy() && !l.accuracy.toDouble().isNaN()) l.accuracy else INVALID_ACCURACY,
            if (l.hasSpeed() && !l.speed.toDouble().isNaN()) l.speed else INVALID_SPEED,
            if (l.hasBearing() && !l.bearing.toDouble().isNaN()) l.bearing else INVALID_BEARING,
            getSaneTime(l.time),
            if (LocationCompat.isMock(l)) true else null,
            when (l.provider) {
                // Any other provider name, including null, falls through to NETLOC.
                LocationManager.GPS_PROVIDER -> LocationSource.GPS
                LocationManager.FUSED_PROVIDER -> LocationSource.FUSED
                else -> LocationSource.NETLOC
            },
            if (l.hasVerticalAccuracy() && !l.verticalAccuracyMeters.toDouble().isNaN())
                l.verticalAccuracyMeters.toDouble()
            else null,
            if (l.hasSpeedAccuracy() && !l.speedAccuracyMetersPerSecond.toDouble().isNaN())
                l.speedAccuracyMetersPerSecond.toDouble()
            else null,
            if (l.hasBearingAccuracy() && !l.bearingAccuracyDegrees.toDouble().isNaN())
                l.bearingAccuracyDegrees.toDouble()
            else null,
        isLocationLogged
        ) {
        // Only the first coerced epoch is logged
        if (l.time != epoch && !sDidCoercedEpoch) {
            // Because the flag lives in the companion, it is shared by every instance. After the
            // first differing fix has set it, later coercions are not logged.
            sDidCoercedEpoch = true
            // epoch differs from l.time only when getSaneTime replaced an out-of-range value.
            CLog.w("Location", "Coerced epoch ${l.time} -> $epoch")
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public override fun clone(): Location {
        // The data-class copy keeps every constructor property, including ts and isLocationLogged.
        return copy()
    }

    /**
     * Computes the approximate distance in meters between this location and another given
     * location. Distance is defined using the WGS84 ellipsoid.
     *
     * @param l the destination location
     * @return the approximate distance in meters
     */
    @Suppress("unused")
    fun distanceTo(l: Location): Float {
        // distanceBetween writes the distance into index 0. A one-slot array receives only that
        // value and skips the bearings.
        val results = FloatArray(1)
        android.location.Location.distanceBetween(lat, lon, l.lat, l.lon, results)
        return results[0]
    }

    override fun describeContents(): Int {
        return 0
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check uses the exact runtime class, so an instance of any subclass never equals a
        // plain Location.
        if (other == null || javaClass != other.javaClass) return false

        other as Location

        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. Equality ignores
        // ts, epoch, the mock flag and isLocationLogged, so the same coordinates taken at
        // different times compare equal.
        if (other.lat.compareTo(lat) != 0) return false
        if (other.lon.compareTo(lon) != 0) return false
        if (other.altitude.compareTo(altitude) != 0) return false
        if (other.horizontalAccuracy.compareTo(horizontalAccuracy) != 0) return false
        if (other.speed.compareTo(speed) != 0) return false
        if (other.heading.compareTo(heading) != 0) return false
        if (!MathUtil.isDoubleEqual(other.verticalAccuracy, verticalAccuracy)) return false
        if (!MathUtil.isDoubleEqual(other.speedAccuracy, speedAccuracy)) return false
        if (!MathUtil.isDoubleEqual(other.headingAccuracy, headingAccuracy)) return false

        return source == other.source
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        // Each Double is folded the way Double.hashCode does it, by XORing the high and low 32
        // bits of its bit pattern.
        temp = java.lang.Double.doubleToLongBits(lat)
        result = (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(lon)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(altitude)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        // The hash covers the same fields as equals. Floats equal to 0f, including -0f, contribute
        // 0.
        result = 31 * result + if (horizontalAccuracy != 0f) horizontalAccuracy.hashCode() else 0
        result = 31 * result + if (speed != 0f) speed.hashCode() else 0
        result = 31 * result + if (heading != 0f) heading.hashCode() else 0
        result = 31 * result + source.hashCode()
        // A null accuracy contributes 0.
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        result = 31 * result + (speedAccuracy?.hashCode() ?: 0)
        result = 31 * result + (headingAccuracy?.hashCode() ?: 0)
        return result
    }

    /**
     * @return false if this fix is not from the GPS provider, true otherwise.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun isGPS(): Boolean {
        return source == LocationSource.GPS
    }

    override fun toString(): String {
        // Coordinates print as X unless isLocationLogged is true. age is Clock.now() minus epoch,
        // in milliseconds.
        return "[src=$source" +
                ", lat=${if (isLocationLogged) lat else "X"}" +
                ", lon=${if (isLocationLogged) lon else "X"}" +
                ", altitude=$altitude" +
                ", horizontalAccuracy=$horizontalAccuracy" +
                ", speed=$speed" +
                ", heading=$heading" +
                ", ts=$ts" +
                ", source=$source" +
                ", age=${Clock.now() - epoch}" +
                ", verticalAccuracy=${verticalAccuracy}" +
                ", speedAccuracy=${speedAccuracy}" +
                ", headingAccuracy=${headingAccuracy}" +
                "]"
    }

    companion object : Parceler<Location> {
        /**
         * This is the log-once guard read by the android.location.Location constructor.
         */
        private var sDidCoercedEpoch = false

        /**
         * This bound and LATEST_SANE_TIME are epoch milliseconds, and getSaneTime treats both as
         * inclusive.
         */
        private const val EARLIEST_SANE_TIME = 1483228800000L //Jan 1, 2017
        private const val LATEST_SANE_TIME = 1893456000000L //Jan 1, 2030
        private const val serialVersionUID: Long = -8731107216262539631L
        /**
         * This is the JSON key of the boolean that LocationDeserializer reads when the source key
         * is absent.
         */
        const val LEGACY_IS_GPS_FLAG_KEY = "gps"
        /**
         * This is the JSON key that LocationSerializer removes for GPS fixes and
         * LocationDeserializer adds back.
         */
        const val LOCATION_SOURCE_KEY = "source"
        /**
         * This value and the two below mark a reading the platform fix lacked or reported as NaN.
         */
        const val INVALID_ACCURACY = -1.0f
        const val INVALID_SPEED = -1.0f
        const val INVALID_BEARING = -1.0f

        @JvmStatic
        @VisibleForTesting
        fun resetStats() {
            // Clearing the flag lets the next coerced epoch log its warning again.
            sDidCoercedEpoch = false
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        private fun getSaneTime(utc: Long): Long {
            val millis = utc
            // Example: a time of 0 is below the window, so Clock.now() is returned if it is inside
            // the window. Otherwise System.currentTimeMillis() is returned without any range
            // check.
            if (millis < EARLIEST_SANE_TIME || millis > LATEST_SANE_TIME) {
                val sdkTime = Clock.now()
                return if (sdkTime < EARLIEST_SANE_TIME || sdkTime > LATEST_SANE_TIME) {
                    System.currentTimeMillis()
                } else sdkTime
            }
            return millis
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        override fun create(parcel: Parcel): Location {
            val lat = parcel.readDouble()
            val lon = parcel.readDouble()
            val altitude = parcel.readDouble()
            val horizontalAccuracy = parcel.readFloat()
            val speed = parcel.readFloat()
            val heading = parcel.readFloat()
            val epoch = parcel.readLong()
            // This matches write's codes, 1 for GPS and 2 for FUSED. 0 and any unknown code map to
            // NETLOC.
            val source = when (parcel.readInt()) {
                1 -> LocationSource.GPS
                2 -> LocationSource.FUSED
                else -> LocationSource.NETLOC
            }
            // A written 0 comes back as null, so a false mock flag does not survive parceling.
            val isFromMockProvider = if (parcel.readInt() == 1) true else null
            // Because write stores null as 0.0, a real accuracy of 0.0 also comes back as null.
            val verticalAcc = parcel.readDouble().takeUnless { it == 0.0 }
            val speedAcc = parcel.readDouble().takeUnless { it == 0.0 }
            val headingAcc = parcel.readDouble().takeUnless { it == 0.0 }

            return Location(Clock.now(),
                lat, lon, altitude, horizontalAccuracy, speed, heading,
                epoch, isFromMockProvider, source,
                verticalAcc, speedAcc, headingAcc,
            )
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        override fun Location.write(parcel: Parcel, flags: Int) {
            // The order here must stay in step with create, since the parcel carries no field
            // names.
            parcel.writeDouble(lat)
            parcel.writeDouble(lon)
            parcel.writeDouble(altitude)
            parcel.writeFloat(horizontalAccuracy)
            parcel.writeFloat(speed)
            parcel.writeFloat(heading)
            parcel.writeLong(epoch)
            parcel.writeInt(when(source) {
                LocationSource.GPS -> 1
                LocationSource.FUSED -> 2
                LocationSource.NETLOC -> 0
            })
            parcel.writeInt(if (isFromMockProvider == true) 1 else 0)
            parcel.writeDouble(verticalAccuracy ?: 0.0)
            parcel.writeDouble(speedAccuracy ?: 0.0)
            parcel.writeDouble(headingAccuracy ?: 0.0)
        }
    }
}
