/*
 * Forwards each challenge-details result, success or error, into the shared deferred that callers
 * await.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class ChallengeDetailsCollector(
    private val challengeResponse: CompletableDeferred<Any>,
) : FlowCollector<CommonResult<Challenge, ServerErrorResponse.ApiV1>> {
    override suspend fun emit(value: CommonResult<Challenge, ServerErrorResponse.ApiV1>) {
        // complete changes nothing once the deferred is already completed, so only the first
        // emitted result is kept.
        challengeResponse.complete(value)
    }
}
