/*
 * Issues a GET to the given URL through the shared PassThroughManager requester and reports the
 * outcome into the flow as a CommonResult. When the status matches the method's success code, Gson
 * parses the body into DriveLinks and emits it as Success. Any other status is emitted as Error
 * carrying the server's code and body, and a null response is emitted as Error with status 500.
 */
package com.talvario.drivewell.features.familysharing.data.service

import androidx.compose.ui.graphics.vector.c0_2
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * fetches Drive Links from server
 * @param links is the link to fetch drive links
 */
suspend fun FlowCollector<Any>.fetchDriveLinks(links: String) {
    val passThruRequester = PassThroughManager.get().passThruRequester
    var method = PassThruRequester.REQUEST_METHOD.GET
    val response = passThruRequester.synchronousRequest(
        method, links, null,
        null, null, true
    )
    if (response != null) {
        CLog.i(
            "FamilySharingSDKServiceHandler",
            "response :" + response.httpCode + " - Received DriveLinks "
        )
        // The match must be exact, so any other status, even another 2xx, takes the error branch.
        if (response.httpCode == method.successHttpResponseCode) {
            val driveLinks = Gson().fromJson(
                response.response, DriveLinks::class.java
            )
            emit(CommonResult.Success(driveLinks))
        } else {
            val errorResponse = AppServerResponse().apply {
                // The raw body is kept so collectors can read the server's error text.
                httpCode = response.httpCode.toInt()
                rawBody = response.response
            }
            emit(CommonResult.Error(errorResponse))
        }
    } else {
        // A null response means nothing came back; the returned object is filled in below with 500
        // and a message.
        val errorResponse = c0_2.e(
            "FamilySharingSDKServiceHandler",
            "Error unable to fetch CurrentScore data from server "
        )
        errorResponse.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        errorResponse.rawBody =
            "Error unable to fetch CurrentScore data from server"
        emit(CommonResult.Error(errorResponse))
    }
}
