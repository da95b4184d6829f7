/*
 * Forwards a value to the collector only when it is non-null, and returns whether it emitted.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

class NonNullEmitLambda {
    suspend operator fun invoke(collector: FlowCollector<Any>, next: Any?): Boolean =
        if (next != null) {
            collector.emit(next)
            true
        } else {
            false
        }
}
