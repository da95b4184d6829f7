/*
 * Turns a collector error into a log entry plus a CollectorFailData item, tagged with the failing
 * collector's runtime class and emitted into the receiving flow collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorFailureHandler(
    private val collector: SensorCollector
) {
    suspend operator fun FlowCollector<BaseData>.invoke(cause: Throwable) {
        SensorCollector.logCollectorError(collector, cause)
        emit(CollectorFailData(collector::class))
    }
}
