/*
 * Adapts a Play Services ActivityTransitionEvent to OsActivityTransitionEvent and adds the boot
 * count it was received under.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.google.android.gms.location.ActivityTransitionEvent

class GoogleActivityTransitionEvent(
    private val src: ActivityTransitionEvent,
    override val bootCount: Int,
) : OsActivityTransitionEvent {
    override val activityType: Int
        get() = src.activityType

    override val transitionType: Int
        get() = src.transitionType

    /**
     * Copied once at construction, while the activity and transition types read through to the
     * source on each access.
     */
    override val elapsedRealtimeNanos: Long = src.elapsedRealTimeNanos

    override fun toString(): String = getPretty()
}
