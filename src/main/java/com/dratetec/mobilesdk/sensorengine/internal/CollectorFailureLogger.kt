/*
 * Logs a collector error at error level, then emits a CollectorFailData item tagged with
 * SensorEngineLogger's class so that downstream sees the failure as data.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorFailureLogger {
    suspend operator fun FlowCollector<BaseData>.invoke(throwable: Throwable) {
        // Here this is the receiving FlowCollector, so both the metadata and the log tag carry
        // that collector's class name.
        val metadata = hashMapOf("collector" to this.javaClass.simpleName)
        SharedLogger.logger.e(
            this.javaClass.simpleName,
            "Collector emission failure",
            metadata,
            throwable
        )
        emit(CollectorFailData(SensorEngineLogger::class))
    }
}
