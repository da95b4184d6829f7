/*
 * A flow body that emits nothing and suspends until its coroutine is cancelled, keeping a
 * collector alive without output.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

class IdleForeverLoop : suspend (FlowCollector<Nothing>) -> Nothing {
    override suspend fun invoke(collector: FlowCollector<Nothing>): Nothing = awaitCancellation()
}
