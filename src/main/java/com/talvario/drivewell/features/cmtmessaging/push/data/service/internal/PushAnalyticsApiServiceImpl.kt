/*
 * Posts push-message analytics events to the server in the background, merging in events cached
 * from earlier failed sends. trackPushAnalytics joins the new events with whatever popCache
 * returns, encodes the batch to JSON and posts it. An ApiV3 error with code -1 puts the whole
 * batch back in the cache. flushPushes runs the same path with no new events.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal

import com.talvario.drivewell.common.data.service.ApiService
import com.talvario.drivewell.common.di.qualifier.V3ApiServiceQ
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsData
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsRequest
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsCacheService
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushAnalyticsApiServiceImpl(
    @V3ApiServiceQ
    private val apiService: ApiService,
    private val pushAnalyticsCacheService: PushAnalyticsCacheService
) : PushAnalyticsApiService {
    private companion object {
        const val TAG = "PushAnalyticsApiServiceImpl"
        const val ANALYTICS_URL = "/mobile/v3/track_messaging_analytics_events"
    }

    override fun trackPushAnalytics(pushData: List<PushMessageAnalyticsData>) {
        // Each call starts a new coroutine on the IO dispatcher and returns at once; the scope is
        // not stored, so the caller cannot wait for or cancel the send.
        CoroutineScope(Dispatchers.IO).launch {
            // Nothing is sent when both the new list and the cache are empty.
            val requestBody = buildBodyWithCache(pushData) ?: return@launch


            fun PushMessageAnalyticsRequest.toJsonOrNull(): String? {
                return try {
                    json.encodeToString(PushMessageAnalyticsRequest.serializer(), this)
                } catch (e: Exception) {
                    CLog.e("SerializationError", "Unable to encode data to json string: $this", e)
                    null
                }
            }


            val jsonString = requestBody.toJsonOrNull()
            apiService.synchronousRequest(
                ANALYTICS_URL,
                PassThruRequester.REQUEST_METHOD.POST,
                null,
                jsonString,
                PushAnalyticsResponseMapper(),
                false
            ).collect { result ->
                when (result) {
                    is CommonResult.Error -> {
                        saveCacheIfNoInternet(result, requestBody)
                        CLog.e(TAG, "Tracking push analytics failed for $jsonString\ndue to ${result.rawResponse}")
                    }
                    is CommonResult.Success-> CLog.i(TAG, "Tracking push analytics successful for $requestBody")
                    else -> Unit
                }
            }
        }
    }

    private suspend fun buildBodyWithCache(pushData: List<PushMessageAnalyticsData>): PushMessageAnalyticsRequest? {
        val newList = pushData.toMutableList()
        // popCache runs before any request is made, so cached events leave the cache here and come
        // back only through saveCacheIfNoInternet; for example, 2 new plus 3 cached events become
        // one request of 5.
        pushAnalyticsCacheService.popCache()
            ?.events
            ?.let(newList::addAll)

        return if (newList.isNotEmpty()) PushMessageAnalyticsRequest(newList) else null
    }

    private suspend fun saveCacheIfNoInternet(
        result: CommonResult.Error<ServerErrorResponse>,
        requestBody: PushMessageAnalyticsRequest
    ) {
        // Only an ApiV3 error with errorCode -1 saves the batch, cached events included; any other
        // error is just logged and the batch is not kept.
        if (result.rawResponse is ServerErrorResponse.ApiV3 && (result.rawResponse as ServerErrorResponse.ApiV3).errorCode == -1) {
            pushAnalyticsCacheService.saveCache(requestBody)
        }
    }

    override fun flushPushes() {
        CLog.i(TAG, "Flushing cached pushes")
        // With an empty list, the request holds only cached events, or is skipped when the cache
        // is empty.
        trackPushAnalytics(emptyList())
    }
}
