/*
 * Turns a thrown exception into a CommonResult.Error whose detail carries the exception message,
 * and completes the shared deferred with it.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import kotlinx.coroutines.CompletableDeferred

class ChallengeDetailsErrorHandler(
    private val challengeResponse: CompletableDeferred<Any>,
) {
    suspend fun handle(e: Throwable) {
        challengeResponse.complete(
            CommonResult.Error(ServerErrorResponse.ApiV1(detail = ServerErrorResponse.ApiV1.Detail(e.message)))
        )
    }
}
