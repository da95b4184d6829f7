/*
 * Adapts a Play Services ActivityTransitionResult to OsActivityTransitionResult.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.google.android.gms.location.ActivityTransitionResult

class GoogleActivityTransitionResult(
    private val src: ActivityTransitionResult,
    bootCount: Int,
) : OsActivityTransitionResult {
    /**
     * Wrapped once at construction, and every event gets the same boot count, the one passed in.
     */
    override val transitionEvents: List<GoogleActivityTransitionEvent> =
        src.transitionEvents.map { event ->
            GoogleActivityTransitionEvent(event, bootCount)
        }

    override fun toString(): String = getPretty()
}
