/*
 * Performs one blocking GET through the shared pass-through requester and turns the outcome into
 * one emitted result: parsed Groups on the expected success code, otherwise an Error holding a
 * server response.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches the group data from the server.
 * The response is converted to an object and emitted
 * wrapped in the appropriate CommonResult.
 */

internal suspend fun FlowCollector<CommonResult<*, *>>.fetchAppGroups(links: String) {
    val response = PassThroughManager.get().passThruRequester.synchronousRequest(
        PassThruRequester.REQUEST_METHOD.GET, links,
        null, null, null, true
    )
    if (response != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :" + response.httpCode + " - Received GroupObject ")
        // Only an exact match with the GET success code counts as success, so any other code,
        // including other 2xx codes, is passed on unchanged as an Error with the raw body.
        if (response.httpCode == PassThruRequester.REQUEST_METHOD.GET.successHttpResponseCode) {
            val item = GsonBuilder().create().fromJson(response.response, Groups::class.java)
            emit(CommonResult.Success(item))
        } else {
            val mServerResponse = AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }
            emit(CommonResult.Error(mServerResponse))
        }
    } else {
        // A null response has no code or body to forward, so code 500 and a fixed message fill
        // them in, keeping the Error shape the same as for a non-success code.
        val mServerResponse = AppServerResponse().apply {
            httpCode = 500
            rawBody = "Error unable to fetch GroupObject data from server"
        }
        CLog.e("FamilySharingSDKServiceHandler", "Error unable to fetch GroupObject data from server ")
        emit(CommonResult.Error(mServerResponse))
    }
}
