/*
 * Suspends until the shared deferred is completed, then emits that single result, success or
 * error, to the given collector.
 */
package com.talvario.drivewell.features.challenges.domain

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class ChallengeResultEmitter(
    private val completion: CompletableDeferred<Any>,
) {
    suspend fun emitTo(collector: FlowCollector<Any>) {
        collector.emit(completion.await())
    }
}
