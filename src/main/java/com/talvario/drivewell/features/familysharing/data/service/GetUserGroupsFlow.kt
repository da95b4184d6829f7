/*
 * Fetches the user's groups with a GET through the shared pass-through requester and emits the
 * outcome into the calling flow. Each branch emits one CommonResult: the parsed UserGroups on
 * success, or an AppServerResponse error carrying a status and body.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<CommonResult<UserGroups, AppServerResponse>>.getUserGroupsFlow(links: String) {
    // The response is nullable, and a null response is reported below as a synthesized server
    // error rather than thrown.
    val response: PassThruRequester.SynchronousResponse? = PassThroughManager.get().passThruRequester.synchronousRequest(
        PassThruRequester.REQUEST_METHOD.GET, links, null, null, null, true
    )
    if (response != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :${response.httpCode} - Received UserGroups ")
        // Only the GET method's own success code counts as success. Any other status, such as 404,
        // becomes an Error holding that code and the raw body.
        if (response.httpCode == PassThruRequester.REQUEST_METHOD.GET.successHttpResponseCode) {
            // If the body is not valid JSON for UserGroups, Gson throws, the exception leaves the
            // flow, and nothing is emitted.
            val  groups = GsonBuilder().create().fromJson(response.response, UserGroups::class.java)
            emit(CommonResult.Success(groups))
        } else {
            val errorResponse = AppServerResponse()
            errorResponse.httpCode = response.httpCode
            errorResponse.rawBody = response.response
            emit(CommonResult.Error(errorResponse))
        }
    } else {
        CLog.e("FamilySharingSDKServiceHandler", "Error unable to fetch UserGroups data from server ")
        val errorResponse = AppServerResponse()
        // With no response there is no real status, so 500 is used so collectors can handle it
        // like any server failure.
        errorResponse.httpCode = 500
        errorResponse.rawBody = "Error unable to fetch UserGroups data from server"
        emit(CommonResult.Error(errorResponse))
    }
}
