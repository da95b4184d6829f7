/*
 * Receives the join result, hands it to whoever waits on the shared deferred, then reacts to it: a
 * success triggers both force-fetch streams on the repository singleton, and an error with code
 * "200" gets its description replaced with a localized message.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.R
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class JoinChallengeResultCollector(
    private val challengeResponse: CompletableDeferred<CommonResult<Challenge, ServerErrorResponse.ApiV1>>,
    private val useCase: ChallengeUseCase,
) : FlowCollector<CommonResult<Challenge, ServerErrorResponse.ApiV1>> {
    override suspend fun emit(value: CommonResult<Challenge, ServerErrorResponse.ApiV1>) {
        // Completed before any side effect; if the deferred already holds a result, this value is
        // not stored.
        challengeResponse.complete(value)
        when (value) {
            is CommonResult.Success -> {
                // Emits true into the joined stream first, then the joinable stream; each emit can
                // suspend this collector.
                ChallengesRepo.INSTANCE.getForceFetchActiveJoinedData().emit(true)
                ChallengesRepo.INSTANCE.getForceFetchActiveJoinableData().emit(true)
            }
            is CommonResult.Error -> {
                // Error code "200" means the user is already in this challenge.
                if (value.rawResponse.errorCode == "200") {
                    value.rawResponse.detail.description =
                        useCase.context.getString(R.string.join_challenge_already_joined_error)
                }
            }
            else -> {}
        }
    }
}
