/*
 * Builds a DdTime for an event from its boot count and elapsed-realtime nanos, anew on each read.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

val OsActivityTransitionEvent.ddTime: DdTime
    get() = DdTime(
        bootCount = bootCount,
        elapsedRealtimeNanos = elapsedRealtimeNanos
    )
