/*
 * Emits the clock's current time roughly once every periodMillis and never completes on its own.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TimeFlowProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TimestampTickerFlow(
    private val clock: TimeFlowProvider,
    private val periodMillis: Long,
) {

    // Emits the current time once per period, compensating for time spent emitting.
    suspend fun run(collector: FlowCollector<Long>) {
        var nextDue = clock.timeProvider.now + periodMillis
        // The first emission waits one full period; delay returns at once if the computed value is
        // zero or negative.
        delay(nextDue - clock.timeProvider.now)
        while (true) {
            val now = clock.timeProvider.now
            collector.emit(now)
            // Example: period 1000, now 5000, and the emit takes 30, so nextDue is 6000 and the
            // delay is 970.
            nextDue = now + periodMillis
            delay(nextDue - clock.timeProvider.now)
        }
    }
}
