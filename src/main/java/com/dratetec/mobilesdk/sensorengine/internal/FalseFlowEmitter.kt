package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

/** Emits false once, then suspends until cancelled. */
class FalseFlowEmitter {
    suspend fun emit(collector: FlowCollector<Boolean>) {
        // The single false is followed by awaitCancellation, so the flow never completes and
        // collectors stay subscribed until their scope is cancelled.
        collector.emit(false)
        awaitCancellation()
    }
}
