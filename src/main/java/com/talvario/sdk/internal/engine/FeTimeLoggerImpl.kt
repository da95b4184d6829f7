/*
 * Logs the filter engine's clock, read through the FilterEngineInterface, in epoch milliseconds,
 * and rethrows any failure reading it as a FilterEngineException after logging it.
 */
package com.talvario.sdk.internal.engine

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.types.FilterEngineException

internal class FeTimeLoggerImpl(val filterEngineInterface: FilterEngineInterface): FeTimeLogger {
    override fun logCurrentTime() {
        try {
            // Integer division truncates the microseconds, so 5_000_999 micros logs as 5000.
            CLog.i(TAG, "current filterengine clock time in epoch milliseconds ${filterEngineInterface.clockInMicros / 1000L}")
        } catch (e: Exception) {
            CLog.e(TAG,"exception thrown when trying to access filterengine clock: ${e.message}")
            throw FilterEngineException(e)
        }
    }

    companion object {
        private const val TAG = "FeTimeLogger"
    }
}
