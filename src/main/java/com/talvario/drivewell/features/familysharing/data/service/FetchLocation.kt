/*
 * Fetches a user's last location with a GET through the shared PassThroughManager requester and
 * emits the result into the flow. A matching success status has its body parsed by Gson into
 * LastLocation and is emitted as Success. Other statuses become an Error with the server's code
 * and body, and a null response becomes an Error with status 500.
 */
package com.talvario.drivewell.features.familysharing.data.service

import androidx.compose.ui.graphics.vector.c0_2
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.LastLocation
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * fetches Location from server
 * @param links contains link from which to fetch the location of the user
 */
suspend fun FlowCollector<Any>.fetchLocation(links: String) {
    val passThruRequester = PassThroughManager.get().passThruRequester
    var method = PassThruRequester.REQUEST_METHOD.GET
    val response = passThruRequester.synchronousRequest(
        method, links, null,
        null, null, true
    )
    if (response != null) {
        CLog.i(
            "FamilySharingSDKServiceHandler",
            "response :" + response.httpCode + " - Received Location "
        )
        if (response.httpCode == method.successHttpResponseCode) {
            // Unlike the other fetchers here, parsing is wrapped, so a malformed body is logged
            // through CLog instead of throwing out of the flow.
            try {
                val location = Gson().fromJson(
                    response.response, LastLocation::class.java
                )
                emit(CommonResult.Success(location))
            } catch (
                e: Exception
            ) {
                CLog.e(
                    "FamilySharingSDKServiceHandler",
                    "response Error in parsing getLocation:" + e.message
                )
            }
        } else {
            val errorResponse = AppServerResponse().apply {
                // The status is converted with toInt() to fit AppServerResponse.httpCode.
                httpCode = response.httpCode.toInt()
                rawBody = response.response
            }
            emit(CommonResult.Error(errorResponse))
        }

    } else {
        val errorResponse = c0_2.e(
            "FamilySharingSDKServiceHandler",
            "Error unable to fetch CurrentScore data from server "
        )
        // This overwrites the status on the object returned above, so collectors see 500.
        errorResponse.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        errorResponse.rawBody =
            "Error unable to fetch CurrentScore data from server"
        emit(CommonResult.Error(errorResponse))
    }
}
