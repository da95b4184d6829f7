/*
 * Fetches the current score with a single GET through the shared pass-through requester, lets Gson
 * map the body onto ScoreObject, and emits one CommonResult into the caller's flow. A missing
 * response is reported as a synthetic 500 error. A non-success status or a Gson exception is
 * reported with the server's own status code and body, so the collector sees the raw payload.
 */
package com.talvario.drivewell.features.discount.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<CommonResult<ScoreObject, AppServerResponse>>.fetchCurrentScore(links: String) {
    val passThroughRequester = PassThroughManager.get().passThruRequester
    val requestMethod = PassThruRequester.REQUEST_METHOD.GET
    val response =
        passThroughRequester.synchronousRequest(requestMethod, links, null, null, null, true)

    if (response == null) {
        CLog.e("DiscountServiceHandler", "Error unable to fetch Current score data from server ")
        val errResponse = AppServerResponse().apply {
            httpCode = 500
            rawBody = "Error unable to Current score data from server"
        }
        emit(CommonResult.Error(errResponse))
        return

    }

    CLog.i(
        "DiscountServiceHandler",
        "response :${response.httpCode}" + " - " + "Received Current Score " + response.response
    )
    // Success requires an exact match with the GET method's success code, and every other status
    // goes to the error branch unchanged.
    if (response.httpCode == requestMethod.successHttpResponseCode) {
        val obj = try {
            // Gson fills ScoreObject by field name. Malformed JSON throws here and is turned into
            // an error that keeps the original status and body.
            GsonBuilder().create().fromJson(response.response, ScoreObject::class.java)
        } catch (e: Exception) {
            CLog.e(
                "DiscountServiceHandler",
                "response Error in parsing getCurrentScore:" + e.message
            )
            val errResponse = AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }
            emit(CommonResult.Error(errResponse))
            return
        }
        emit(CommonResult.Success(obj))

    } else {
        val errResponse = AppServerResponse().apply {
            httpCode = response.httpCode
            rawBody = response.response
        }
        emit(CommonResult.Error(errResponse))
        return

    }

}
