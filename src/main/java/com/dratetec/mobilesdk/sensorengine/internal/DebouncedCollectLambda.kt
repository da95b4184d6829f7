/*
 * Turns each incoming Int into a call to SensorUtils2.delayThenInvoke with 0 and 10,000
 * milliseconds (TimeUnit.SECONDS.toMillis of 0 and 10) and a DebounceWindowLambda holding the
 * collector and the value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AudioModeConfiguration
import app.sensor.SensorUtils2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

internal class DebouncedCollectLambda(private val config: AudioModeConfiguration,) :
    suspend (FlowCollector<Any?>, Int) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Any?>, value: Int) {
        return SensorUtils2.delayThenInvoke(TimeUnit.SECONDS.toMillis(0), TimeUnit.SECONDS.toMillis(10), DebounceWindowLambda(flow, value))
    }
}
