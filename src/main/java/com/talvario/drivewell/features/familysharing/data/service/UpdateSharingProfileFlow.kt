/*
 * Sends a PUT with the given data through the shared pass-through requester and emits one result
 * into the calling flow. The result is either the updated UserGroup parsed from the reply or an
 * AppServerResponse error.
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

internal suspend inline fun FlowCollector<CommonResult<UserGroups.UserGroup, AppServerResponse>>.updateSharingProfileFlow(
    links: String,
    dataParams: String
) {
    // dataParams is passed to the requester unchanged, so the caller must supply it already
    // encoded.
    val response: PassThruRequester.SynchronousResponse? = PassThroughManager.get().passThruRequester.synchronousRequest(
        PassThruRequester.REQUEST_METHOD.PUT, links, null, null, dataParams, true
    )
    if (response != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :${response.httpCode} - Updated UserGroup ")
        // Success is judged against the PUT method's own success code. Any other status becomes an
        // Error with the server's code and raw body.
        if (response.httpCode == PassThruRequester.REQUEST_METHOD.PUT.successHttpResponseCode) {
            // The reply is parsed as a single UserGroup, not the full UserGroups list. Invalid
            // JSON makes Gson throw before anything is emitted.
            val userGroup = GsonBuilder().create().fromJson(response.response, UserGroups.UserGroup::class.java)
            emit(CommonResult.Success(userGroup))
        } else {
            val errorResponse = AppServerResponse()
            errorResponse.httpCode = response.httpCode
            errorResponse.rawBody = response.response
            emit(CommonResult.Error(errorResponse))
        }
    } else {
        CLog.e("FamilySharingSDKServiceHandler", "Error unable to fetch Updated UserGroup data from server ")
        val errorResponse = AppServerResponse()
        // A null response has no real status, so 500 is synthesized to match other server
        // failures.
        errorResponse.httpCode = 500
        errorResponse.rawBody = "Error unable to Updated UserGroup data from server"
        emit(CommonResult.Error(errorResponse))
    }
}
