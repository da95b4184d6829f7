/*
 * Asks to leave one challenge, named by its id in the request path, and completes the given
 * deferred with the result, or with a CommonResult.Error holding the message on a thrown error;
 * emitLeaveChallengeResponse awaits that deferred.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.catch

internal suspend fun ChallengeUseCase.leaveChallengeBlock(
    challengeId: Int,
    challengeResponse: CompletableDeferred<CommonResult<String, ServerErrorResponse.ApiV1>>
) {
    challengeService.leaveChallenge("/api/v1/user_challenges/$challengeId")
        .catch { error ->
            challengeResponse.complete(
                CommonResult.Error(
                    ServerErrorResponse.ApiV1(
                        detail = ServerErrorResponse.ApiV1.Detail(message = error.message)
                    )
                )
            )
        }.collect {
            challengeResponse.complete(it)
            // Refresh signals go out only on Success and only after the deferred is completed, so
            // an Error result or a thrown request never triggers them.
            if (it is CommonResult.Success) {
                // Both challenge lists change after leaving, so refresh them
                ChallengesRepo.forceFetchActiveJoinedData.emit(true)
                ChallengesRepo.forceFetchActiveJoinableData.emit(true)
            }
        }
}
