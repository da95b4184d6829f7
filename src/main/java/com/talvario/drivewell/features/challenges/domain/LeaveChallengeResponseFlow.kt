package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

// Waits for the leave request to finish and emits its result
internal suspend fun FlowCollector<CommonResult<String, ServerErrorResponse.ApiV1>>.emitLeaveChallengeResponse(
    challengeResponse: CompletableDeferred<CommonResult<String, ServerErrorResponse.ApiV1>>
) {
    // Suspends until the leave block completes the deferred. A request flow that ends with no
    // value leaves this waiting.
    emit(challengeResponse.await())
}
