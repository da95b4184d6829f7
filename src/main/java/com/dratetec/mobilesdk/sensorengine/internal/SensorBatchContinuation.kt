@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CollectOnlyPeriod
import app.sensor.DataBatchRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Continuation of [DataChunkingCollector.collectBatches].
 */
class SensorBatchContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    // Values kept across suspension points.
    var chunkSize = 0
    /**
     * These fields hold collectBatches' arguments and loop state, such as the current chunk, name
     * and timestamp, so batching continues where it suspended.
     */
    var items: List<*>? = null
    var repository: DataBatchRepository? = null
    var period: CollectOnlyPeriod? = null
    var collector: FlowCollector<*>? = null
    var chunk: List<*>? = null
    var name: String? = null
    var timestamp: Long = 0

    // The result passed to the coroutine when it resumes.
    var result: Any? = null

    // The label of the state machine. This field is used to determine the current state of the coroutine.
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // collectBatches is re-entered with zero and null arguments. The sign bit set above makes
        // it take its state from this object.
        return DataChunkingCollector.collectBatches(0, null, null, null, null, this)
    }
}
