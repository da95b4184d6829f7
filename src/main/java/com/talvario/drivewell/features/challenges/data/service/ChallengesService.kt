package com.talvario.drivewell.features.challenges.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeContainerResponse

/**
 * The challenge endpoints. Each call blocks until the server answered and returns the parsed
 * answer, or an Error with the server's error body.
 */
interface ChallengesService {
    /** One page of challenges: [key] is the listing path or the next page's link. */
    suspend fun getChallengesPaginated(
        key: String,
        queryParams: Map<String, String>,
    ): CommonResult<ChallengeContainerResponse?, ServerErrorResponse.ApiV1>

    /** Joins the user to the challenge named in [params]; answers with the joined challenge. */
    suspend fun joinChallenge(path: String, params: Map<String, String>): CommonResult<Challenge, ServerErrorResponse.ApiV1>

    /** Takes the user out of the challenge named in [params] (DELETE [path]/{challenge_id}); answers with the server's text. */
    suspend fun leaveChallenge(path: String, params: Map<String, String>): CommonResult<String, ServerErrorResponse.ApiV1>

    /** The details of one challenge the user can join. */
    suspend fun getJoinableChallengeDetails(url: String): CommonResult<Challenge, ServerErrorResponse.ApiV1>
}
