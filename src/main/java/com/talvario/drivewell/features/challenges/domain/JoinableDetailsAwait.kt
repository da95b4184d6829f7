/*
 * Flow builder block that suspends until the shared deferred is completed, then emits that single
 * result to the collector and ends.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class JoinableDetailsAwait(
    private val challengeResponse: CompletableDeferred<CommonResult<Challenge,ServerErrorResponse.ApiV1>>
) : suspend FlowCollector<CommonResult<Challenge,ServerErrorResponse.ApiV1>>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<CommonResult<Challenge,ServerErrorResponse.ApiV1>>) {
        // If the deferred is never completed, collection waits until cancelled; if the deferred
        // was cancelled, await throws.
        return collector.emit(challengeResponse.await())
    }
}
