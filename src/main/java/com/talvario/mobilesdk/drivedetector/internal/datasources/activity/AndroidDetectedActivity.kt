/*
 * Adapts a Play Services DetectedActivity to OsDetectedActivity and reads type and confidence from
 * the wrapped object on every access.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.google.android.gms.location.DetectedActivity

internal class AndroidDetectedActivity(
    private val src: DetectedActivity
) : OsDetectedActivity {
    override val confidence: Int
        get() = src.confidence
    override val type: Int
        get() = src.type

    override fun toString(): String = getPretty(this)
}
