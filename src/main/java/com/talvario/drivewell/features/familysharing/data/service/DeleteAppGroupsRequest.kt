/*
 * Sends a DELETE with no body to the given URL and emits one CommonResult into the calling flow.
 * On the DELETE method's success code it sets the shared FamilyUtils.shouldShowFamilyCard flag and
 * emits Success with the string "DELETED". Other codes give an Error whose rawBody is the server's
 * error_code_str when present, and a null reply gives a 500 Error. Exceptions from the request are
 * not caught here.
 */
package com.talvario.drivewell.features.familysharing.data.service

import androidx.compose.ui.graphics.vector.c0_2
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun FlowCollector<Any>.deleteAppGroupsRequest(links: String) {
    val passThruRequester = PassThroughManager.get().passThruRequester
    val method = PassThruRequester.REQUEST_METHOD.DELETE
    val aResponse = passThruRequester.synchronousRequest(method, links, null, null, null, true)

    if (aResponse != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :" + aResponse.httpCode + " - delete GroupObject ")
        if (aResponse.httpCode == method.successHttpResponseCode) {
            // The flag is set before emitting, so anything that reads it while handling the
            // Success already sees true. A failed delete leaves the flag as it was.
            FamilyUtils.shouldShowFamilyCard = true
            emit(CommonResult.Success("DELETED"))
        } else {
            val errorResponse =
                AppServerResponse().apply {
                    this.httpCode = aResponse.httpCode
                    this.rawBody = aResponse.response
                    // rawBody becomes the error_code_str field when the body carries it; a non-JSON
                    // body or a missing field leaves the raw response in place.
                    this.rawBody = runCatching {
                        JSONObject(aResponse.response).getString(
                            "error_code_str",
                        )
                    }.getOrDefault(aResponse.response)
                }

            emit(CommonResult.Error(errorResponse))
        }
    } else {
        // Code 500 and a fixed message are set on the returned object, so collectors can tell a
        // missing reply from a server 500 only by rawBody.
        val errorResponse =
            c0_2.e(
                "FamilySharingSDKServiceHandler",
                "Error unable to fetch GroupObject data from server ",
            )
        errorResponse.httpCode = 500
        errorResponse.rawBody = "Error unable to fetch GroupObject data from server"
        emit(
            CommonResult.Error(
                errorResponse,
            ),
        )
    }
}
