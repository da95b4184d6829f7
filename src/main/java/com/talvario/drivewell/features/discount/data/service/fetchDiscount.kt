/*
 * Fetches discount data with one GET via the shared pass-through requester, decodes the body with
 * Gson into a DiscountResponse, and emits one CommonResult into the caller's flow. A null response
 * becomes a synthetic 500 error. A non-success status or a parsing exception yields an error with
 * the server's status and body, and a successful parse yields the first result or a blank
 * Discount.
 */
package com.talvario.drivewell.features.discount.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.data.model.DiscountResponse
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<CommonResult<Discount, AppServerResponse>>.fetchDiscount(links: String) {
    val passThroughRequester = PassThroughManager.get().passThruRequester
    val requestMethod = PassThruRequester.REQUEST_METHOD.GET
    val response =
        passThroughRequester.synchronousRequest(requestMethod, links, null, null, null, true)

    if (response == null) {
        CLog.e("DiscountServiceHandler", "Error unable to fetch Discount data from server ")
        val errResponse = AppServerResponse().apply {
            httpCode = 500
            rawBody = "Error unable to fetch Discount data from server"
        }
        emit(CommonResult.Error(errResponse))
        return

    }

    CLog.i(
        "DiscountServiceHandler",
        "response :${response.httpCode}" + " - " + "Received Discount " + response.response
    )
    if (response.httpCode == requestMethod.successHttpResponseCode) {
        val discount: Discount? = try {

            val obj = GsonBuilder().create().fromJson(response.response, DiscountResponse::class.java)
            // Only the first entry of results is used. An empty list is reported as a success
            // holding a blank Discount, not as an error.
            if (obj.results.isNotEmpty()) {
                obj.results[0]

            } else {
                Discount()
            }

        } catch (e: Exception) {
            CLog.e(
                "DiscountServiceHandler",
                "response Error in parsing getDiscount:" + e.message
            )
            // Null tells the check below that parsing failed, and that check then emits the
            // server's status and body as an error.
            null
        }
        if (discount != null) {
            emit(CommonResult.Success(discount))
        } else {
            val errResponse = AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }
            emit(CommonResult.Error(errResponse))
        }

    } else {
        // Like the parse-failure path, this keeps the server's own code and body, so callers can
        // tell a rejected request apart from the synthetic 500 above.
        val errResponse = AppServerResponse().apply {
            httpCode = response.httpCode
            rawBody = response.response
        }
        emit(CommonResult.Error(errResponse))
        return

    }

}
