/*
 * Each challenge call passes a URL, an HTTP method and a Gson TypeToken for the answer to
 * BaseService.synchronousRequest, then suspends in single() for the one result its flow yields.
 * The anonymous TypeToken subclasses keep the generic answer type at runtime for Gson. single()
 * throws if the flow ends empty or yields more than one value, so each request must produce
 * exactly one CommonResult.
 */
package com.talvario.drivewell.features.challenges.data.service

import com.talvario.drivewell.app.service.BaseService
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeContainerResponse
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.single
import org.json.JSONObject

/**
 * ChallengesService over the app server pass-through (BaseService): listings are cached, joins
 * and leaves are not.
 */
class ChallengesServiceImpl : BaseService(), ChallengesService {

    /**
     * key goes in unchanged as the URL, and the nullable token lets the parsed page be null.
     */
    override suspend fun getChallengesPaginated(
        key: String,
        queryParams: Map<String, String>,
    ): CommonResult<ChallengeContainerResponse?, ServerErrorResponse.ApiV1> =
        synchronousRequest(
            url = key,
            method = REQUEST_METHOD.GET,
            queryParams = queryParams,
            typeToken = object : TypeToken<ChallengeContainerResponse?>() {},
        ).single()

    /**
     * Every params entry becomes a body field: "7" is sent as 7, while "7.5" or "3000000000" stay
     * strings because toIntOrNull rejects them.
     */
    override suspend fun joinChallenge(path: String, params: Map<String, String>): CommonResult<Challenge, ServerErrorResponse.ApiV1> =
        synchronousRequest(
            url = path,
            method = REQUEST_METHOD.POST,
            // A numeric value goes as a JSON number, e.g. {"challenge_id":7}.
            body = JSONObject().apply { params.forEach { (k, v) -> put(k, v.toIntOrNull() ?: v) } }.toString(),
            typeToken = object : TypeToken<Challenge>() {},
            allowCache = false,
        ).single()

    /**
     * Only challenge_id is read from params; any other entries are ignored and no body is passed.
     */
    override suspend fun leaveChallenge(path: String, params: Map<String, String>): CommonResult<String, ServerErrorResponse.ApiV1> =
        synchronousRequest(
            // The challenge is addressed in the path, e.g. /api/v1/user_challenges/7.
            url = "$path/${params["challenge_id"]}",
            method = REQUEST_METHOD.DELETE,
            typeToken = object : TypeToken<String>() {},
            allowCache = false,
        ).single()

    /**
     * url is requested as given, with no query parameters passed.
     */
    override suspend fun getJoinableChallengeDetails(url: String): CommonResult<Challenge, ServerErrorResponse.ApiV1> =
        synchronousRequest(
            url = url,
            method = REQUEST_METHOD.GET,
            typeToken = object : TypeToken<Challenge>() {},
        ).single()
}
