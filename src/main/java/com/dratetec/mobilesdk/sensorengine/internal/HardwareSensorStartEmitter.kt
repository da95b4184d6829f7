/*
 * Emits one HardwareSensorCollectorStartData into the collector, stamped with the timestamp from
 * the sensor's time provider.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorCollector2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

class HardwareSensorStartEmitter(private val sensor: SensorCollector2) {

    suspend fun run(collector: FlowCollector<Any?>) {
        // The class reference passed is SensorCollector2::class itself, not the runtime class of
        // the sensor instance.
        collector.emit(
            HardwareSensorCollectorStartData(
                SensorCollector2::class,
                sensor.timeProvider.timestamp()
            )
        )
    }
}
