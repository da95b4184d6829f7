package com.talvario.drivewell.common.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.sdk.PassThruRequester
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

/**
 * Sends one request through the SDK's PassThruRequester and emits its parsed result as a cold
 * flow. V1ApiServiceImpl reports failures as ServerErrorResponse.ApiV1, V3ApiServiceImpl as
 * ServerErrorResponse.ApiV3.
 */
interface ApiService {
    /**
     * @param queryParams query parameters of the request (none by default)
     * @param body JSON request body (none by default)
     * @param typeToken the type the response body is parsed into
     * @param forceRefresh clears the HTTP cache before the request when true
     */
    fun <T> synchronousRequest(
        url: String,
        method: PassThruRequester.REQUEST_METHOD,
        queryParams: Map<String, String>? = null,
        body: String? = null,
        typeToken: TypeToken<T>,
        forceRefresh: Boolean = false
    ): Flow<CommonResult<T?, ServerErrorResponse>>
}
