/*
 * Reads elapsed time from SystemClock and current time from the SDK's Clock.
 */
package com.talvario.sdk.internal.util

import android.os.SystemClock
import com.talvario.sdk.Clock

class ClockUtilsImpl : ClockUtils {
    override fun elapsedRealtimeMs(): Long = SystemClock.elapsedRealtime()

    override fun nowMs(): Long = Clock.now()
}
