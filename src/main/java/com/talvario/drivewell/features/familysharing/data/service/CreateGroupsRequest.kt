/*
 * Sends a POST with the given body to the given URL through the shared pass-through requester,
 * then emits one CommonResult into the calling flow. If the reply's code equals the POST method's
 * success code, Gson parses the reply into a Groups.Group and it is emitted as Success. Any other
 * code is emitted as Error with that code and the raw body, and no reply at all gives a 500 Error.
 * There is no try block, so exceptions from the request or from parsing reach the collector.
 */
package com.talvario.drivewell.features.familysharing.data.service

import androidx.compose.ui.graphics.vector.c0_2
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.createGroupsRequest(
    links: String,
    dataParams: String,
) {
    val passThruRequester = PassThroughManager.get().passThruRequester
    val method = PassThruRequester.REQUEST_METHOD.POST
    val aResponse =
        passThruRequester.synchronousRequest(
            method,
            links,
            null,
            null,
            dataParams,
            true,
        )

    if (aResponse != null) {
        CLog.i(
            "FamilySharingSDKServiceHandler",
            "response :" + aResponse.httpCode + " - Created new Group ",
        )
        // The check is exact equality, so any other code, other 2xx codes included, takes the
        // error branch.
        if (aResponse.httpCode == method.successHttpResponseCode) {
            emit(
                CommonResult.Success(
                    Gson().fromJson(
                        aResponse.response,
                        Groups.Group::class.java,
                    ),
                ),
            )
        } else {
            val errorResponse =
                AppServerResponse().apply {
                    this.httpCode = aResponse.httpCode
                    this.rawBody = aResponse.response
                }
            emit(
                CommonResult.Error(
                    errorResponse,
                ),
            )
        }
    } else {
        // A missing reply gets code 500 and a fixed rawBody set here, so collectors can tell it
        // from a real server 500 only by rawBody.
        val errorResponse =
            c0_2.e("FamilySharingSDKServiceHandler", "Error unable to fetch Updated UserGroup data from server ")
        errorResponse.httpCode = 500
        errorResponse.rawBody = "Error unable to Updated UserGroup data from server"
        emit(
            CommonResult.Error(
                errorResponse,
            ),
        )
    }
}
