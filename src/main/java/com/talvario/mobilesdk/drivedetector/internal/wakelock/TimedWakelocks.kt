package com.talvario.mobilesdk.drivedetector.internal.wakelock

import kotlin.time.Duration

/** Holds a partial wakelock, tagged [tag], for [duration]. */
internal interface TimedWakelocks {
    fun addRequest(duration: Duration, tag: String)
}
