/*
 * Posts a join request for one challenge and hands the outcome to a CompletableDeferred, so a
 * separate collector such as emitJoinChallengeResponse can await it; a thrown request error
 * becomes a CommonResult.Error holding the exception message.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.json.JSONObject

internal suspend fun ChallengeUseCase.joinChallengeBlock(
    challengeId: Int,
    challengeResponse: CompletableDeferred<CommonResult<ChallengeContainerResponse, ServerErrorResponse.ApiV1>>
) {
    challengeService.joinChallenge(
        "/api/v1/user_challenges",
        JSONObject().apply {
            // The body is this one-field JSON object as a string, e.g. {"challenge_id":7} for
            // challengeId 7.
            put("challenge_id", challengeId)
        }.toString()
    ).catch { error ->
        // A failed request still completes the pending response, as an error
        challengeResponse.complete(
            CommonResult.Error(
                ServerErrorResponse.ApiV1(
                    detail = ServerErrorResponse.ApiV1.Detail(message = error.message)
                )
            )
        )
    }.map {
        it
    }.collect { challengeResponse.complete(it) }
}
