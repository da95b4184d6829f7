/*
 * Turns the deferred filled by joinChallengeBlock into a flow: the collector suspends until that
 * deferred is completed, then emits that one result.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.ChallengeContainerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

// Waits for the join request to finish and emits its result
internal suspend fun FlowCollector<CommonResult<ChallengeContainerResponse, ServerErrorResponse.ApiV1>>.emitJoinChallengeResponse(
    challengeResponse: CompletableDeferred<CommonResult<ChallengeContainerResponse, ServerErrorResponse.ApiV1>>) {
    // If the deferred is never completed, this await suspends until the calling coroutine is
    // cancelled.
    emit(challengeResponse.await())
}
