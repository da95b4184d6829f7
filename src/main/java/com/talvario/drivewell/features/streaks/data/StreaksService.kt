package com.talvario.drivewell.features.streaks.data

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Fetches the user's streaks from the app server: one blocking GET per collection, emitting the
 * parsed Streaks or an Error with the server's status and body (500 when no answer came).
 */
class StreaksService {

    fun getStreaks(path: String): Flow<CommonResult<Streaks, AppServerResponse>> = flow {
        val method = PassThruRequester.REQUEST_METHOD.GET
        val response = PassThroughManager.get().passThruRequester.synchronousRequest(method, path, null, null, null, true)
        if (response == null) {
            CLog.e(TAG, "Error unable to fetch streaks from server")
            emit(CommonResult.Error(AppServerResponse().apply {
                httpCode = 500
                rawBody = "Error unable to fetch streaks from server"
            }))
        } else if (response.httpCode == method.successHttpResponseCode) {
            emit(CommonResult.Success(GsonBuilder().create().fromJson(response.response, Streaks::class.java)))
        } else {
            emit(CommonResult.Error(AppServerResponse().apply {
                httpCode = response.httpCode
                rawBody = response.response
            }))
        }
    }

    private companion object {
        const val TAG = "StreaksService"
    }
}
