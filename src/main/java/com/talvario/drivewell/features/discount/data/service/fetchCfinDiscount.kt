/*
 * Fetches a discount with one GET through the shared pass-through requester, parses the JSON body
 * field by field into a Discount, and emits exactly one CommonResult into the caller's flow. A
 * null response becomes a synthetic 500 error. A non-success status or a parse failure becomes an
 * error that carries the server's own status and body. Because the function is inline, its early
 * returns end only this fetch and not the collector.
 */
package com.talvario.drivewell.features.discount.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend inline fun FlowCollector<CommonResult<Discount, AppServerResponse>>.fetchCfinDiscount(links: String) {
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
    // The status must equal the GET success code exactly, so any other code, including another 2xx
    // value, takes the error branch.
    if (response.httpCode == requestMethod.successHttpResponseCode) {
        val result = try {

            val discount = Discount()
            val obj = JSONObject(response.response)
            // optDouble returns NaN instead of throwing when a field is absent, so apart from
            // malformed JSON only the getString lookups and toInt can fail.
            discount.discountSecondary = obj.optDouble("estimated_discount")
            discount.discountSecondaryDelta = obj.optDouble("projected_percent_change")
            discount.discount = obj.optDouble("current_discount")
            discount.discountDelta = obj.optDouble("current_percent_change")
            discount.lastModifiedDate = obj.getString("last_update_date")
            discount.id = obj.getString("id").toInt()
            // A zero id gives a blank Discount as a success: "id":"0" emits Success(Discount()),
            // while "id":"42" emits the filled object.
            if (discount.id != 0) discount else Discount()

        } catch (e: Exception) {
            CLog.e(
                "DiscountServiceHandler",
                "response Error in parsing getCfinDiscount:" + e.message
            )
            val errResponse = AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }
            emit(CommonResult.Error(errResponse))
            return
        }
        emit(CommonResult.Success(result))

    } else {
        val errResponse = AppServerResponse().apply {
            httpCode = response.httpCode
            rawBody = response.response
        }
        emit(CommonResult.Error(errResponse))
        return

    }

}
