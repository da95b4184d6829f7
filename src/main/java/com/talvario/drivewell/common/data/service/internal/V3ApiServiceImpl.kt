/*
 * Turns one HTTP call made through the pass-through requester into a cold Flow that emits one
 * CommonResult. Before calling, it rejects an empty URL and an offline device, and it clears the
 * HTTP cache when a refresh is forced. A response whose code counts as success for the method is
 * parsed with Gson into the caller's type. Any other code is parsed into an ApiV3 server error.
 * Exceptions thrown by the request or the parsing, and a null response, also end as Error values.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.service.ApiService
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.sdk.util.GsonHelper
import com.talvario.drivewell.common.util.isSuccessCodeFor
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponseException
import com.google.gson.reflect.TypeToken
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runs requests through the [PassThruRequester] and emits the parsed result or an error.
 */
class V3ApiServiceImpl internal constructor(
    private val passThruRequester: PassThruRequester,
    private val sdkModel: Lazy<Model>,
) : ApiService {

    /**
     * Nothing runs until the flow is collected, and the whole check-and-request sequence runs
     * again on each collection; the requester always gets null as its fourth argument and false as
     * its last.
     */
    override fun <T> synchronousRequest(
        url: String,
        method: PassThruRequester.REQUEST_METHOD,
        queryParams: Map<String, String>?,
        body: String?,
        typeToken: TypeToken<T>,
        forceRefresh: Boolean
    ): Flow<CommonResult<T?, ServerErrorResponse>> = flow {
        // Each early check emits a single Error and returns, so the network is never touched.
        if (url.isEmpty()) {
            emit(
                CommonResult.Error(
                    ServerErrorResponse.ApiV3(
                        errorMessage = "Empty URL"
                    )
                )
            );return@flow
        }

        // Only this case sets errorCode to -1; the empty-URL and null-response errors leave
        // errorCode unset.
        if (!(sdkModel.get() as Model).isNetworkAvailable) {
            emit(
                CommonResult.Error(
                    ServerErrorResponse.ApiV3(
                        errorCode = -1,
                        errorMessage = "No Internet connection"
                    )
                )
            );return@flow
        }

        // This runs before and outside the try, so anything it throws escapes the flow instead of
        // becoming an Error.
        if (forceRefresh) {
            passThruRequester.clearHttpCache()
        }

        val tag = this::class.java.simpleName

        val result: CommonResult<T?, ServerErrorResponse> = try {
            val httpResponse = passThruRequester.synchronousRequest(
                method,
                url,
                queryParams,
                null,
                body,
                false
            )

            val gson = GsonHelper.builder.create()

            when {
                httpResponse != null -> {
                    CLog.d(
                        tag,
                        "Response: ${httpResponse.httpCode} data: ${httpResponse.response}"
                    )

                    if (isSuccessCodeFor(httpResponse.httpCode, method)) {
                        try {
                            val data: T? =
                                gson.fromJson(httpResponse.response, typeToken.type)
                            // Gson yields null for an empty body, so Success can carry null data.
                            CommonResult.Success(data)
                        } catch (exception: Exception) {
                            CLog.e(
                                tag,
                                "Response error in parsing data: ${exception.message}"
                            )
                            // A body that fails to parse still counts as Success with null data,
                            // which callers cannot tell apart from an empty body.
                            CommonResult.Success(null)
                        }
                    } else {
                        CLog.e(
                            tag,
                            "Error Response: ${httpResponse.httpCode} data: ${httpResponse.response}"
                        )
                        try {
                            var serverError: ServerErrorResponse.ApiV3 =
                                gson.fromJson(
                                    httpResponse.response,
                                    ServerErrorResponse.ApiV3::class.java
                                )
                            // Example: a 404 whose body parses with no errorCode becomes errorCode
                            // 404, while a body that names its own errorCode keeps it. If the body
                            // is empty, Gson returns null, the non-null assignment throws, and the
                            // catch below builds the error.
                            serverError =
                                if (serverError.errorCode == null)
                                    serverError.copy(errorCode = httpResponse.httpCode)
                                else
                                    serverError
                            CommonResult.Error(serverError)
                        } catch (exception: Exception) {
                            CLog.e(
                                tag,
                                "Problem in parsing error response data: ${exception.message}"
                            )
                            // The fallback keeps the raw body text as the message so that no
                            // server detail is lost.
                            CommonResult.Error(
                                ServerErrorResponse.ApiV3(
                                    errorCode = httpResponse.httpCode,
                                    errorMessage = httpResponse.response
                                )
                            )
                        }
                    }
                }
                else -> {
                    // A null response has no HTTP code, so the error carries only a message.
                    CLog.e(tag, "Error unable to fetch data from server ")
                    CommonResult.Error(
                        ServerErrorResponse.ApiV3(
                            errorMessage = "Error unable to fetch data from server"
                        )
                    )
                }
            }
        } catch (exception: AppServerResponseException) {
            // Only this exception type keeps the throwable as sdkException; any other exception
            // passes on just its message.
            CLog.e(tag, "Error: unable to fetch data from server ", exception)
            CommonResult.Error(
                ServerErrorResponse.ApiV3(
                    errorMessage = exception.message,
                    sdkException = exception
                )
            )
        } catch (exception: Exception) {
            // Any other exception, parse errors excepted since they are caught above, ends here
            // with just its message.
            CLog.e(tag, "Error: unable to fetch data from server ", exception)
            CommonResult.Error(
                ServerErrorResponse.ApiV3(
                    errorMessage = exception.message
                )
            )
        }
        // Every path that reaches this line emits exactly one result, and then the flow completes.
        emit(result)
    }
}
