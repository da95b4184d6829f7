/*
 * Sends a POST to create a user group and emits its outcome into the calling flow, with a guard so
 * that each call emits at most once. The emitting flag marks where responsibility moves to the
 * collector. A failure before that point becomes a 500 Error. A failure after it is rethrown.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject

/**
 * POSTs dataParams and emits one CommonResult with a parsed UserGroups.UserGroup or an error.
 * Exceptions from the request or parsing inside the try become a 500 error.
 */
internal suspend fun FlowCollector<Any>.createUserGroupsRequest(
    links: String,
    dataParams: String,
) {
    val passThruRequester =
        PassThroughManager.get()
            .passThruRequester

    val method = PassThruRequester.REQUEST_METHOD.POST
    // Set just before each emit. An exception thrown during downstream collection must not be
    // caught and followed by a second emit, because Flow forbids that as a breach of exception
    // transparency.
    var emitting = false
    try {
        val aResponse =
            passThruRequester.synchronousRequest(
                method,
                links,
                null,
                null,
                dataParams,
                true,
            )

        if (aResponse !=
            null
        ) {
            CLog.i("FamilySharingSDKServiceHandler", "response :" + aResponse.httpCode + " - Created new UserGroup ")
            if (aResponse.httpCode == method.successHttpResponseCode) {
                val userGroup = Gson().fromJson(aResponse.response, UserGroups.UserGroup::class.java)
                emitting = true
                emit(
                    CommonResult.Success(
                        userGroup,
                    ),
                )
                // Both branches return after emitting, so the code below runs only when the reply
                // is null.
                return
            } else {
                val errorResponse =
                    AppServerResponse().apply {
                        this.httpCode = aResponse.httpCode
                        this.rawBody = aResponse.response
                        // Replaces the raw body with the error_code_str field. If the body is not
                        // JSON or lacks that field, JSONObject throws while emitting is still
                        // false. The catch then emits a 500 Error carrying the parse message in
                        // place of the server's code.
                        this.rawBody = JSONObject(aResponse.response).getString(
                            "error_code_str",
                        )
                    }

                emitting = true
                emit(CommonResult.Error(errorResponse))
                return
            }
        }

        CLog.e("FamilySharingSDKServiceHandler", "Error unable to create UserGroup data from server ")
        val errorResponse =
            AppServerResponse().apply {
                this.httpCode = 500
                this.rawBody = "Error unable to create UserGroup data from server"
            }
        emitting = true
        emit(
            CommonResult.Error(
                errorResponse,
            ),
        )
    } catch (e: Exception) {
        // A CancellationException is rethrown so that the coroutine stops rather than emitting an
        // error.
        if (emitting || e is CancellationException) throw e
        CLog.e("FamilySharingSDKServiceHandler", "Exception occurred while creating user group", e)
        val aResponse = AppServerResponse().apply {
            this.httpCode = 500
            this.rawBody = e.message
        }
        emit(
            CommonResult.Error(
                aResponse,
            ),
        )
    }
}
