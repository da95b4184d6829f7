package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LatLng

/**
 * Conversions from raw OS Location into more useful types
 */

internal fun OsLocation.getLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

internal fun OsLocation.getDdTime(): DdTime {
    // Carries boot count, elapsed-realtime nanos and wall-clock time together.
    return DdTime(bootCount, elapsedRealtimeNanos, time)
}

/**
 * Returns provider if it is available.
 * Returns "UNKNOWN" string if it is not available.
 */
internal fun OsLocation.getSafeProvider(): String {
    // Provider can be null, so callers always get a non-null label.
    return provider ?: "UNKNOWN"
}

/**
 * Returns [OsLocation.speedAccuracyMetersPerSecond] if it is available.
 * Returns null if it is not available.
 */
internal fun OsLocation.getSpeedAccuracyOrNull(): Float? {
    // Checking the has-flag keeps a missing value apart from a reported one. Callers get null
    // instead of a placeholder.
    return if (hasSpeedAccuracy()) {
        speedAccuracyMetersPerSecond
    } else {
        null
    }
}

/**
 * Returns [OsLocation.accuracy] if it is available.
 * Returns null if it is not available.
 */
internal fun OsLocation.getAccuracyOrNull(): Float? {
    return if (hasAccuracy()) {
        accuracy
    } else {
        null
    }
}

/**
 * Returns [OsLocation.speed] if it is available.
 * Returns null if it is not available.
 */
internal fun OsLocation.getSpeedOrNull(): Float? {
    return if (hasSpeed()) {
        speed
    } else {
        null
    }
}
