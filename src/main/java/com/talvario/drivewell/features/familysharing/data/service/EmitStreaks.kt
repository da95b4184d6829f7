/*
 * Issues a blocking GET on the given link via the shared pass-through requester and emits one
 * CommonResult describing the outcome. If the response code equals the GET success code, the body
 * is parsed with Gson into FSStreaks and emitted as Success. Any other code yields an Error
 * holding the server's code and raw body. A null response yields an Error with a fixed 500 and
 * message.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CommonResult<*, *>>.emitStreaks(links: String) {
    val requestMethod = PassThruRequester.REQUEST_METHOD.GET
    val servicesResponse: PassThruRequester.SynchronousResponse? = PassThroughManager.get().passThruRequester.synchronousRequest(requestMethod, links, null, null, null, true)
    if (servicesResponse != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :${servicesResponse.httpCode} - Received getStreaks ")
        if (servicesResponse.httpCode == requestMethod.successHttpResponseCode) {
            // If the body is null, Gson returns null, so Success can wrap null.
            emit(CommonResult.Success(GsonBuilder().create().fromJson(servicesResponse.response, FSStreaks::class.java)))
        } else {
            emit(CommonResult.Error(AppServerResponse().apply {
                httpCode = servicesResponse.httpCode
                rawBody = servicesResponse.response
            }))
        }
    } else {
        CLog.e("FamilySharingSDKServiceHandler", "Error unable to fetch getStreaks data from server ")
        emit(CommonResult.Error(AppServerResponse().apply {
            httpCode = 500
            rawBody = "Error unable to fetch getStreaks data from server"
        }))
    }
}
