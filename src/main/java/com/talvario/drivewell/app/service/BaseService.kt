/*
 * Sends pass-through HTTP requests through the shared requester held by PassThroughManager and
 * turns the raw responses into typed results with Gson. The flow-based synchronousRequest checks
 * the URL, builds the query parameters, calls the requester and emits one CommonResult per path: a
 * parsed success, or an ApiV1 error built from the server's error body, the HTTP status or a
 * thrown exception. Cancellation is rethrown, not reported as an error. synchronousRequestGet is a
 * direct GET variant that returns a ServerResponse and counts only HTTP 200 as success.
 */
package com.talvario.drivewell.app.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.app.ServerResponse
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.groups.GroupNetworkManager
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD
import com.talvario.sdk.types.AppServerResponseException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

open class BaseService {
    /**
     * Fetched once when the service is built. Both request methods read passThruRequester from it
     * on each call.
     */
    private val passThroughManager: PassThroughManager = PassThroughManager.get()

    fun <T> synchronousRequest(
        url: String,
        method: REQUEST_METHOD,
        queryParams: Map<String, String>? = null,
        body: String? = null,
        typeToken: TypeToken<T>,
        allowCache: Boolean = true,
    ): Flow<CommonResult<T, ServerErrorResponse.ApiV1>> =
        flow {

            // An empty URL ends the flow before any network work. The resulting error carries a
            // description but no errorCode.
            if (url.isEmpty()) {
                emit(
                    CommonResult.Error(
                        ServerErrorResponse.ApiV1(
                            detail = ServerErrorResponse.ApiV1.Detail(
                                description = "Empty URL",
                            ),
                        )
                    )
                )
                return@flow
            }
            // This is the runtime class name, so a subclass's log lines are tagged with the
            // subclass, not BaseService.
            val tag = this@BaseService::class.java.simpleName
            val passThruRequester = passThroughManager.passThruRequester
            // Entries are copied into a new map, so adding the no-cache parameters never changes
            // the caller's map. NO_CACHE_PARAMS are added after the caller's entries, so on a
            // duplicate key their value wins.
            val finalQueryParams = mutableMapOf<String, String>()
            queryParams?.let {
                finalQueryParams.putAll(it)
            }
            // With caching disallowed, the HTTP cache is cleared before the call, and allowCache
            // is also passed on to the requester.
            if (!allowCache) {
                passThroughManager.passThruRequester.clearHttpCache()
                finalQueryParams.putAll(GroupNetworkManager.NO_CACHE_PARAMS)
            }
            // make the network call to fetch data
            try {
                val response = passThruRequester.synchronousRequest(
                    method, url, finalQueryParams, null, body, allowCache
                )
                if (response == null) {
                    CLog.e(tag, "Error unable to fetch data from server ")
                    emit(
                        CommonResult.Error(
                            ServerErrorResponse.ApiV1(
                                detail = ServerErrorResponse.ApiV1.Detail(
                                    description = "Error unable to fetch data from server",
                                ),
                            )
                        )
                    )
                    return@flow
                }
                CLog.d(tag, "Response: ${response.httpCode} data: ${response.response}")

                // response data processing
                if (response.httpCode == method.successHttpResponseCode) {
                    try {
                        // Parsing with typeToken.type keeps generic arguments, so a TypeToken for
                        // List<Foo> yields a list of Foo rather than raw maps.
                        val object1 = GsonBuilder().create().fromJson<T>(response.response, typeToken.type)
                        emit(CommonResult.Success(object1))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        CLog.e(tag, "Response error in parsing data: ${e.message}")
                        // The status is kept as a string, for example "200", so callers can tell a
                        // bad body on a success code from a server-side error.
                        emit(
                            CommonResult.Error(
                                ServerErrorResponse.ApiV1(
                                    errorCode = "${response.httpCode}",
                                    detail = ServerErrorResponse.ApiV1.Detail(
                                        description = "Incorrect response data format!!"
                                    )
                                )
                            )
                        )
                        return@flow
                    }
                } else {
                    CLog.e(tag, "Error Response: ${response.httpCode} data: ${response.response}")
                    try {
                        // Non-success bodies are expected to hold the server's ApiV1 error JSON.
                        val errorResp =
                            GsonBuilder().create()
                                .fromJson(response.response, ServerErrorResponse.ApiV1::class.java)
                        emit(
                            CommonResult.Error(
                                if (errorResp.errorCode.isNullOrEmpty()) {
                                    errorResp.copy(errorCode = "${response.httpCode}")
                                } else {
                                    errorResp
                                }
                            )
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // When the error body is not valid ApiV1 JSON, the raw body text becomes
                        // the description, next to the status code.
                        CLog.e(tag, "Problem in parsing error response data: ${e.message}")
                        emit(
                            CommonResult.Error(
                                ServerErrorResponse.ApiV1(
                                    errorCode = response.httpCode.toString(),
                                    detail = ServerErrorResponse.ApiV1.Detail(description = response.response)
                                )
                            )
                        )
                    }
                }
            } catch (exception: AppServerResponseException) {
                // Only SDK exceptions are attached as sdkException. The generic branch below keeps
                // just the message.
                CLog.e(tag, "Error: unable to fetch data from server ", exception)
                emit(
                    CommonResult.Error(
                        ServerErrorResponse.ApiV1(
                            detail = ServerErrorResponse.ApiV1.Detail(
                                description = exception.message,
                            ),
                            sdkException = exception,
                        )
                    )
                )
                return@flow
            } catch (exception: CancellationException) {
                // Rethrown so that cancelling the collector stops the flow instead of emitting an
                // error.
                throw exception
            } catch (exception: Exception) {
                CLog.e(tag, "Error: unable to fetch data from server ", exception)
                emit(
                    CommonResult.Error(
                        ServerErrorResponse.ApiV1(
                            detail = ServerErrorResponse.ApiV1.Detail(
                                description = exception.message,
                            ),
                        )
                    )
                )
                return@flow
            }
        }

    /**
     * Blocking GET with no query parameters and caching always off (false). Only HTTP 200 counts
     * as success, and Gson parse exceptions are not caught here, so they reach the caller.
     */
    fun <T> synchronousRequestGet(path: String, responseType: Class<T>): ServerResponse<T> {
        val response = passThroughManager.passThruRequester.synchronousRequest(
            REQUEST_METHOD.GET,
            path,
            mutableMapOf(),
            null,
            null,
            false
        )
        if (response != null && response.httpCode == 200) {
            val gson = Gson()
            val eventsResponse: T = gson.fromJson(response.response, responseType)
            return ServerResponse.Success(eventsResponse)
        }
        // A null response gives Error(null). Any other non-200 response carries its status code.
        return ServerResponse.Error(response?.httpCode)
    }
}
