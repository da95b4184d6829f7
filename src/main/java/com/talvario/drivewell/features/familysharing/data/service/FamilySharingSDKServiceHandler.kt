/*
 * Implements the family-sharing service calls as cold Flows over the app server pass-through
 * requester. Each public method picks an HTTP method, an optional JSON body and the class to parse
 * into, then hands off to request. Nothing is sent until the Flow is collected, and each
 * collection sends one request and emits exactly one Success or Error. Every failure path emits an
 * AppServerResponse built by error, carrying a status code and the raw body.
 */
package com.talvario.drivewell.features.familysharing.data.service

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.FSStreaks
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.data.model.LastLocation
import com.talvario.drivewell.features.familysharing.data.model.ProfileFields
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * FamliySharingSDKService over the app server pass-through: a blocking request per collection,
 * run on the collector's context.
 */
class FamilySharingSDKServiceHandler : FamliySharingSDKService {

    /**
     * The GET calls send no body and differ only in the class that the response JSON is parsed
     * into.
     */
    override fun getAppGroups(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, Groups::class.java)

    override fun getUserGroups(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, UserGroups::class.java)

    override fun getAppUsers(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, AppUsersObj::class.java)

    override fun getProfileFields(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, ProfileFields::class.java)

    override fun getCurrentScore(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, Score::class.java)

    override fun getDriveLinks(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, DriveLinks::class.java)

    override fun getDrive(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, DriveObj::class.java)

    override fun getScoreHistory(url: String) =
        request(url, PassThruRequester.REQUEST_METHOD.GET, null, ScoreHistoryResponse::class.java)

    override fun getStreaks(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, FSStreaks::class.java)

    override fun getLocation(url: String) = request(url, PassThruRequester.REQUEST_METHOD.GET, null, LastLocation::class.java)

    /**
     * The POST and PUT calls pass the caller's JSON string as the body unchanged.
     */
    override fun createGroups(url: String, data: String) =
        request(url, PassThruRequester.REQUEST_METHOD.POST, data, Groups.Group::class.java)

    override fun createUserGroups(url: String, data: String) =
        request(url, PassThruRequester.REQUEST_METHOD.POST, data, UserGroups.UserGroup::class.java)

    override fun getInviteCode(url: String, data: String) =
        request(url, PassThruRequester.REQUEST_METHOD.PUT, data, Groups.Group::class.java)

    override fun updateSharingProfile(url: String, data: String) =
        request(url, PassThruRequester.REQUEST_METHOD.PUT, data, UserGroups.UserGroup::class.java)

    /**
     * A DELETE result is not parsed; Success carries the status and the raw body.
     */
    override fun deleteAppGroups(url: String) =
        request(url, PassThruRequester.REQUEST_METHOD.DELETE, null, AppServerResponse::class.java)

    private fun <T> request(
        url: String,
        method: PassThruRequester.REQUEST_METHOD,
        body: String?,
        type: Class<T>,
    ): Flow<CommonResult<T, AppServerResponse>> = flow {
        // An empty URL emits a 500 error without sending any request.
        if (url.isEmpty()) {
            emit(CommonResult.Error(error(500, "Error url is empty")))
            return@flow
        }
        val response = PassThroughManager.get().passThruRequester.synchronousRequest(method, url, null, null, body, true)
        // A null response means no HTTP status came back, so a 500 is made up for it.
        if (response == null) {
            CLog.e(TAG, "Error unable to fetch $url from server")
            emit(CommonResult.Error(error(500, "Error unable to fetch data from server")))
            return@flow
        }
        CLog.i(TAG, "response :${response.httpCode} - $method $url")
        // Only the method's own success code counts; any other status is an Error with the body.
        if (response.httpCode != method.successHttpResponseCode) {
            emit(CommonResult.Error(error(response.httpCode, response.response)))
            return@flow
        }
        // The class check makes the cast succeed, so AppServerResponse callers get the wrapper
        // without any JSON parsing.
        val parsed: T? = if (type == AppServerResponse::class.java) {
            type.cast(error(response.httpCode, response.response))
        } else {
            // Gson returns null for an empty body, which ends as an Error below. Malformed JSON
            // throws instead, and the exception reaches the collector.
            GsonBuilder().create().fromJson(response.response, type)
        }
        if (parsed == null) {
            emit(CommonResult.Error(error(response.httpCode, response.response)))
        } else {
            emit(CommonResult.Success(parsed))
        }
    }

    /**
     * This builds the wrapper used for every error and for DELETE success; the code and body are
     * copied as given.
     */
    private fun error(code: Int, body: String?) = AppServerResponse().apply {
        httpCode = code
        rawBody = body
    }

    private companion object {
        const val TAG = "FamilySharingSDKServiceHandler"
    }
}
