/*
 * Fetches tag properties from the server through the shared pass-through requester and wraps the
 * outcome in a CommonResult. A GET whose status matches the GET success code has its body parsed
 * by Gson into TagProperties and returned as Success. A null response, any other status, or any
 * thrown exception becomes an Error holding an AppServerResponse built here. The request and its
 * result are handled within the same call.
 */
package com.talvario.drivewell.features.alertCards.data.repository

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.alertCards.data.model.remote.TagProperties
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder

class AlertCardRepositoryImpl : AlertCardRepository {

    /**
     * Builds the Error result. A missing code becomes 500 and a missing body becomes a generic
     * message, so a call with no arguments gives 500 with that text.
     */
    private fun getErrorResponse(
        httpCode: Int? = null,
        rawBody: String? = null
    ): CommonResult.Error<AppServerResponse> {
        return AppServerResponse().apply {
            this.httpCode = httpCode ?: 500
            this.rawBody = rawBody ?: "Error, unable to get response from server"

        }.run { CommonResult.Error(this) }
    }

    override fun getTagProperties(
        url: String?,
        dataParams: String
    ): CommonResult<TagProperties, AppServerResponse> {
        return try {
            val serverJson = PassThroughManager.get().passThruRequester.synchronousRequest(
                PassThruRequester.REQUEST_METHOD.GET,
                url, null, null, dataParams, true
            )
            if (serverJson != null) {
                CLog.i(
                    TAG,
                    "response :" + serverJson.httpCode + " - Received Tag Properties " + serverJson.response
                )

                // Success is judged only against the GET method's success code; any other status
                // takes the else branch.
                if (serverJson.httpCode == PassThruRequester.REQUEST_METHOD.GET.successHttpResponseCode) {
                    val biMap = GsonBuilder().create().fromJson(serverJson.response, TagProperties::class.java)
                    CommonResult.Success(biMap)
                } else {
                    // A rejected status is reported as 500 with a fixed message, so the server's
                    // own code and body do not reach the caller.
                    getErrorResponse(rawBody = "Unable to fetch tag properties")
                }
            } else {
                getErrorResponse()
            }

        } catch (ex: Exception) {
            // Any exception lands here, including a Gson parse failure of the body, and becomes
            // the default 500 error.
            ex.printStackTrace()

            CLog.e(TAG, "Exception while fetching tag properties: $ex")
            getErrorResponse()
        }
    }

    companion object {
        const val TAG = "AlertCardRepositoryImpl"
        const val ERROR_HTTP_CODE = 500
    }

}
