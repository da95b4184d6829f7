/*
 * Sends a PUT to the given URL with dataParams as the request body, through the shared
 * PassThroughManager requester, and emits the outcome into the flow as a CommonResult. A status
 * equal to PUT's success code has its body parsed by Gson into Groups and is emitted as Success.
 * Other statuses are emitted as Error with the server's code and body, and a missing response is
 * emitted as Error with status 500.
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
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * fetches Invite data On server
 * @param links is the link to fetch Responses
 * @param dataParams body to be added while calling api
 */
suspend fun FlowCollector<Any>.fetchInviteCode(links: String, dataParams: String) {
    val passThruRequester = PassThroughManager.get().passThruRequester
    var method = PassThruRequester.REQUEST_METHOD.PUT
    // dataParams goes in the fifth argument, the slot that the GET callers in this package leave
    // null.
    val response = passThruRequester.synchronousRequest(
        method, links, null,
        null, dataParams, true
    )
    if (response != null) {
        CLog.i(
            "FamilySharingSDKServiceHandler",
            "response :" + response.httpCode + " - get InviteCode "
        )
        // The status is compared by exact value, so a different success status still counts as an
        // error.
        if (response.httpCode == method.successHttpResponseCode) {
            val userGroup = Gson().fromJson(
                response.response, Groups::class.java
            )
            emit(CommonResult.Success(userGroup))
        } else {
            val errorResponse = AppServerResponse().apply {
                httpCode = response.httpCode.toInt()
                rawBody = response.response
            }
            emit(CommonResult.Error(errorResponse))
        }
    } else {
        val errorResponse = c0_2.e(
            "FamilySharingSDKServiceHandler", "Error unable to fetch Updated UserGroup data from server "
        )
        errorResponse.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        errorResponse.rawBody = "Error unable to Updated UserGroup data from server"
        emit(CommonResult.Error(errorResponse))
    }
}
