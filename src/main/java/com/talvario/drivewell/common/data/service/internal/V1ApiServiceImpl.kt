/*
 * Runs one pass-through HTTP call inside a cold flow and maps every outcome to a CommonResult.
 * Guard checks run first, in this order: empty URL, then network availability, and the optional
 * cache clear comes after them. On a usable response, the HTTP code and method decide the parse
 * path. Success bodies go through Gson into the caller's TypeToken, and failure bodies go into
 * ServerErrorResponse.ApiV1. One result is emitted per collection unless the coroutine is
 * cancelled.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CancellationException

/**
 * Keeps no mutable state, and the Model is fetched lazily only once a collected flow passes the
 * URL check. Each collection of a returned flow repeats the whole request.
 */
internal class V1ApiServiceImpl(private val passThruRequester: PassThruRequester, private val sdkModel: Lazy<Model>) : ApiService {
    /**
     * Returns a flow that fetches data from the specified URL using a synchronous request.
     * NOTE: This function does not do path replacement for path parameters. Eg: "/friendships/{id}/"
     * @param url Url of the request
     * @param method HTTP method for the request
     * @param queryParams Query parameters for the request (if any)
     * @param body JSON data for the request body
     * @param typeToken TypeToken object for parsing the response data
     * @param forceRefresh Boolean to indicate if the HTTP cache should be cleared before the request
     * @return flow emitting a [CommonResult] containing the data or error
     */
    override fun <T> synchronousRequest(
        url: String,
        method: PassThruRequester.REQUEST_METHOD,
        queryParams: Map<String, String>?,
        body: String?,
        typeToken: TypeToken<T>,
        forceRefresh: Boolean
    ): Flow<CommonResult<T?, ServerErrorResponse>> = flow {
        // Inside the flow builder, this is the FlowCollector receiver, so the tag is that
        // collector's class name.
        val tag = this::class.java.simpleName
        //No empty URL
        if (url.isEmpty()) {
            // Emitted before the Model or requester is touched, and errorCode stays at its default
            // rather than the "-1" used for the offline case.
            emit(
                CommonResult.Error(
                    rawResponse = ServerErrorResponse.ApiV1(
                        detail = ServerErrorResponse.ApiV1.Detail(
                           description = "Empty URL"
                        )
                    )
                )
            )
            return@flow
        }
        // Check for internet availability
        if (!sdkModel.get().isNetworkAvailable()) {
            // The "-1" code lets callers tell the offline case apart from real HTTP status codes.
            emit(
                CommonResult.Error(
                    rawResponse = ServerErrorResponse.ApiV1(
                        errorCode = "-1",
                        detail = ServerErrorResponse.ApiV1.Detail(
                            description = "No Internet connection"
                        )
                    )
                )
            )
            return@flow
        }
        // Clear cache if forceRefresh is true
        if (forceRefresh) {
            // Runs only after both guards pass, so a rejected call never clears the cache.
            passThruRequester.clearHttpCache()
        }
        try {
            // Called directly in the flow body, so it runs in the collector's coroutine context,
            // and anything it throws reaches the outer catch blocks.
            val response = passThruRequester.synchronousRequest(
                method,
                url,
                queryParams,
                null,
                body,
                false
            )
            // One Gson instance is built per request and serves both the success and error parsing
            // paths.
            val gson: Gson = GsonHelper.builder.create()
            if (response == null) {
                CLog.e(tag, "Error unable to fetch data from server ")
                emit(
                    CommonResult.Error(
                        rawResponse = ServerErrorResponse.ApiV1(
                            detail = ServerErrorResponse.ApiV1.Detail(
                                description = "Error unable to fetch data from server"
                            )
                        )
                    )
                )

                return@flow
            }
            CLog.d(tag, "Response: ${response.httpCode} data: ${response.response}")
            // The method is passed along with the code, so whether a status counts as success can
            // depend on the HTTP method.
            if (isSuccessCodeFor(response.httpCode, method)) {
                try {
                    // Gson returns null for an empty body, so a success response with no content
                    // yields Success(null).
                    val data = gson.fromJson<T>(response.response, typeToken.type)
                    emit(CommonResult.Success(data))
                } catch (e: CancellationException) {
                    // This clause must precede the generic Exception catch, or cancellation would
                    // be swallowed into an emitted result.
                    throw e
                } catch (e: Exception) {
                    CLog.e(tag, "Response error in parsing data: ${e.message}")
                    // A body that does not match T is still reported as Success, only with a null
                    // payload.
                    emit(CommonResult.Success(null))
                }
            } else {
                CLog.e(tag, "Error Response: ${response.httpCode} data: ${response.response}")
                try {
                    val error = gson.fromJson(response.response, ServerErrorResponse.ApiV1::class.java)
                    // The HTTP code is filled in when the server omits errorCode, so a 404 with
                    // only a detail object becomes errorCode "404". An empty error body makes Gson
                    // return null, and the resulting exception falls to the fallback below.
                    if (error.errorCode.isNullOrEmpty()) {
                        emit(
                            CommonResult.Error(
                                rawResponse = error.copy(errorCode = response.httpCode.toString())
                            )
                        )
                    } else {
                        emit(CommonResult.Error(rawResponse = error))
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    CLog.e(tag, "Problem in parsing error response data: ${e.message}")
                    // In this fallback, the raw response text becomes the description, paired with
                    // the HTTP code.
                    emit(
                        CommonResult.Error(
                            rawResponse = ServerErrorResponse.ApiV1(
                                errorCode = response.httpCode.toString(),
                                detail = ServerErrorResponse.ApiV1.Detail(
                                    description = response.response
                                )
                            )
                        )
                    )
                }
            }
        } catch (e: AppServerResponseException) {
            // Only this exception type is kept as sdkException; other failures below keep just their
            // message.
            CLog.e(tag, "Error: unable to fetch data from server ", e)
            // The description is the exception message, which may be null.
            emit(
                CommonResult.Error(
                    rawResponse = ServerErrorResponse.ApiV1(
                        detail = ServerErrorResponse.ApiV1.Detail(
                            description = e.message
                        ),
                        sdkException = e
                    )
                )
            )
        } catch (e: CancellationException) {
            // Rethrown for the same reason as the inner clauses: cancellation must end the flow,
            // not become an Error.
            throw e
        } catch (e: Exception) {
            CLog.e(tag, "Error: unable to fetch data from server ", e)
            // Reached by any other exception from the request call, and only its message is kept.
            emit(
                CommonResult.Error(
                    rawResponse = ServerErrorResponse.ApiV1(
                        detail = ServerErrorResponse.ApiV1.Detail(
                            description = e.message
                        )
                    )
                )
            )
        }
    }
}
