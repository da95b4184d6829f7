package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenConfiguration
import app.sensor.SensorUtils2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

internal class ThrottledEmitter(private val options: ScreenConfiguration) {

    suspend fun run(flow: FlowCollector<Int>, value: Int) {
        with(options) {
            // A value of 1 is emitted through the timed path while the timer is on; others go out directly.
            if (value == 1 && timerOn) {
                // Both times are given in milliseconds, so the call receives 0 and 1000.
                SensorUtils2.delayThenInvoke(
                    TimeUnit.SECONDS.toMillis(0L),
                    TimeUnit.SECONDS.toMillis(1L)
                ) { EmitIntLambda(flow, value).invoke() }
            } else {
                // Values other than 1, and every value while the timer is off, are emitted right
                // away in the calling coroutine.
                flow.emit(value)
            }
        }
    }
}
