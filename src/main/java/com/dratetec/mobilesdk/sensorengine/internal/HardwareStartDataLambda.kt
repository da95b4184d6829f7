package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the start data of a hardware sensor collector: its runtime class and the current time.
 */
internal class HardwareStartDataLambda(private val sensor: SensorCollector) {
  suspend operator fun invoke(collector: FlowCollector<HardwareSensorCollectorStartData>) {
    // sensor::class gives the runtime subclass, so each collector type is tagged with its own
    // class; time is read at emission.
    collector.emit(
        HardwareSensorCollectorStartData(
            sensor::class,
            sensor.timeProvider.getNow()))
  }
}
