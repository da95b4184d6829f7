/*
 * Holds a compact float copy of an Android Location, used as the optional location of a tag scan
 * tuple.
 */
package com.talvario.sdk.tuple

import android.location.Location

data class TagScanTupleLocation(
    val lat: Float,
    val lon: Float,
    val acc: Int,
    val ts: Long
) {
    /**
     * NaN coordinates become 0, and accuracy is -1 when absent or NaN; otherwise toInt truncates
     * it, so 7.9 becomes 7.
     */
    constructor(location: Location) : this(
        if (location.latitude.isNaN()) 0F else location.latitude.toFloat(),
        if (location.longitude.isNaN()) 0F else location.longitude.toFloat(),
        if (location.hasAccuracy() && !location.accuracy.isNaN()) location.accuracy.toInt() else -1,
        location.time
    )
}
