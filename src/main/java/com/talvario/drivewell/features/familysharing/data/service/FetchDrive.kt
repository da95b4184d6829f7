/*
 * Fetches drive data with one blocking GET through the shared pass-through requester and emits one
 * result. A success code leads to parsing into DriveObj, and any exception during that parse is
 * caught and emitted as an Error, as are non-success codes and a null response.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CommonResult<*, *>>.fetchDrive(links: String) {
    val response = PassThroughManager.get().passThruRequester.synchronousRequest(
        PassThruRequester.REQUEST_METHOD.GET, links,
        null, null, null, true
    )
    if (response != null) {
        CLog.i("FamilySharingSDKServiceHandler", "response :" + response.httpCode + " - Received Drive ")
        if (response.httpCode == PassThruRequester.REQUEST_METHOD.GET.successHttpResponseCode) {
            // Parsing sits in a try expression so that a malformed body becomes an Error carrying
            // the original code and body instead of an exception reaching the collector.
            val item = try {
                GsonBuilder().create().fromJson(response.response, DriveObj::class.java)
            } catch (e: Exception) {
                CLog.e("FamilySharingSDKServiceHandler", "response Error in parsing getDrive:" + e.message)
                val mServerResponse = AppServerResponse().apply {
                    httpCode = response.httpCode
                    rawBody = response.response
                }
                emit(CommonResult.Error(mServerResponse))
                // Returning here skips the success emit below, so only the Error is emitted for a
                // body that failed to parse.
                return
            }
            emit(CommonResult.Success(item))
        } else {
            val mServerResponse = AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }
            emit(CommonResult.Error(mServerResponse))
        }
    } else {
        // With no response, code 500 and a fixed message stand in for the missing code and body.
        val mServerResponse = AppServerResponse().apply {
            httpCode = 500
            rawBody = "Error unable to fetch CurrentScore data from server"
        }
        CLog.e("FamilySharingSDKServiceHandler", "Error unable to fetch CurrentScore data from server ")
        emit(CommonResult.Error(mServerResponse))
    }
}
