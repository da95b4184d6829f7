package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TimestampTickerFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The engine's ticker: each collection of observeSince(periodMillis) emits the clock's time once
 * per period (TimestampTickerFlow), the first one a full period after collection starts.
 */
class TimeFlowProvider(val timeProvider: TimeProvider2) {

    fun observeSince(periodMillis: Long): Flow<Long> = flow {
        TimestampTickerFlow(this@TimeFlowProvider, periodMillis).run(this)
    }
}
