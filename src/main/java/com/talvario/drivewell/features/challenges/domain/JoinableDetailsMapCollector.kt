/*
 * Wraps a downstream collector and, for each successful details result, sets the challenge status
 * to ACTIVE_JOINABLE before forwarding it; errors pass through unchanged.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import kotlinx.coroutines.flow.FlowCollector

// Marks a successfully fetched challenge as joinable before passing it on.
internal class JoinableDetailsMapCollector(
    private val downstream: FlowCollector<CommonResult<Challenge,ServerErrorResponse.ApiV1>>
) : FlowCollector<CommonResult<Challenge,ServerErrorResponse.ApiV1>> {

    override suspend fun emit(value: CommonResult<Challenge,ServerErrorResponse.ApiV1>) {

        when (value) {
            is CommonResult.Success -> value.data.apply {
                // Changes the existing challenge object rather than a copy, so the new status is
                // visible wherever that object is referenced.
                status = ChallengeStatus.ACTIVE_JOINABLE
            }
            else -> {}
        }
        downstream.emit(value)
    }
}
