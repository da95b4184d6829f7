/*
 * Loads the app users with one blocking GET through the shared pass-through requester and emits
 * one result: either the body parsed as AppUsersObj or an Error wrapping a server response.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The URL is read from the reference's element when the request is made, so whatever value the
 * caller's holder has at that moment is the one requested.
 */
internal suspend fun FlowCollector<CommonResult<*, *>>.fetchAppUsers(appUsersEndPoint: Ref.ObjectRef<String>) {
    val response = PassThroughManager.get().passThruRequester.synchronousRequest(
        PassThruRequester.REQUEST_METHOD.GET, appUsersEndPoint.element,
        null, null, null, true
    )
    if (response != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :" + response.httpCode + " - Received AppUsers ")
        if (response.httpCode == PassThruRequester.REQUEST_METHOD.GET.successHttpResponseCode) {
            val item = GsonBuilder().create().fromJson(response.response, AppUsersObj::class.java)
            emit(CommonResult.Success(item))

        } else {
            // Non-success codes keep the server's own code and body, so the collector can inspect
            // them.
            val mServerResponse = AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }
            emit(CommonResult.Error(mServerResponse))
        }
    } else {
        // With no response at all, code 500 and a fixed message are used instead.
        val mServerResponse = AppServerResponse().apply {
            httpCode = 500
            rawBody = "Error unable to fetch AppUsers data from server"
        }
        CLog.e("FamilySharingSDKServiceHandler", "Error unable to fetch AppUsers data from server ")
        emit(CommonResult.Error(mServerResponse))
    }
}
