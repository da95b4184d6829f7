package com.dratetec.mobilesdk.sensorengine.internal

import engine.SessionEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorFailureHandler(
    private val collector: SessionEvent
) {
    /**
     * Reports the cause first, then emits a failure record tagged with the collector's class.
     */
    suspend operator fun FlowCollector<BaseData>.invoke(cause: Throwable) {
        collector.reportFailure(cause)
        emit(CollectorFailData(collector::class))
    }
}
