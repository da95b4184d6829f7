/*
 * Adapts a Play Services recognition result to OsActivityRecognitionResult and tags it with a boot
 * count that the caller supplies.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.google.android.gms.location.ActivityRecognitionResult

internal class AndroidActivityRecognitionResult(
    private val src: ActivityRecognitionResult,
    override val bootCount: Int
) : OsActivityRecognitionResult {
    /**
     * Mapped once at construction in the source order, so the first entry stays first for the
     * checks that use only that entry.
     */
    override val probableActivities: List<OsDetectedActivity> =
        src.probableActivities.map(::AndroidDetectedActivity)
    /**
     * Milliseconds are scaled to nanoseconds, so 1500 ms becomes 1,500,000,000 ns.
     */
    override val elapsedRealtimeNanos: Long
        get() = src.elapsedRealtimeMillis * 1_000_000
    override val time: Long
        get() = src.time

    override fun toString(): String = getPretty(this)
}
