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
     * @param headers sent as the request's query parameters (none by default)
     * @param data JSON request body (none by default)
     * @param callback the type the response body is parsed into
     * @param invalidateCache clears the HTTP cache before the request when true
     */
    fun <T> synchronousRequest(
        url: String,
        requestMethod: PassThruRequester.REQUEST_METHOD,
        headers: Map<String, String>? = null,
        data: String? = null,
        callback: TypeToken<T>,
        invalidateCache: Boolean = false
    ): Flow<CommonResult<T?, ServerErrorResponse>>
}
