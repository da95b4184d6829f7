/*
 * Acts as a catch handler for the join-challenge flow: when the upstream throws, it completes the
 * shared deferred with an error result built from the exception message, and emits nothing to the
 * collector.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

// Turns an upstream failure into an error result for the waiting caller.
internal class JoinChallengeErrorHandler(
    private val challengeResponse: CompletableDeferred<CommonResult<Challenge, ServerErrorResponse.ApiV1>>
) : suspend FlowCollector<CommonResult<Challenge, ServerErrorResponse.ApiV1>>.(Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<CommonResult<Challenge, ServerErrorResponse.ApiV1>>,
        throwable: Throwable
    ) {
        // Has no effect if the deferred already holds a result; a null exception message is passed
        // into the detail as is.
        challengeResponse.complete(
            CommonResult.Error(
                ServerErrorResponse.ApiV1(detail = ServerErrorResponse.ApiV1.Detail(throwable.message))
            )
        )
    }
}
