/*
 * Reads, creates and updates the current user's profile fields through the V1 request helper, and
 * each call returns a Flow of success or error results. Reads send the user id in the headers.
 * Writes encode their body to JSON, and a null body or a failed encoding leaves the data null.
 * updateOrCreateProfileField chains the two kinds of call: it fetches the list, matches on field
 * name, then updates by id, creates, or emits nothing.
 */
package com.talvario.drivewell.common.data.service.internal

import com.talvario.drivewell.common.data.model.ProfileField
import com.talvario.drivewell.common.data.model.ProfileFieldRequestBody
import com.talvario.drivewell.common.data.model.RemoteFieldValue
import com.talvario.drivewell.common.data.service.ApiService
import com.talvario.drivewell.common.data.service.ProfileFieldService
import com.talvario.drivewell.common.di.qualifier.V1ApiServiceQ
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.PageResponse
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.json
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class ProfileFieldServiceImpl(
    @V1ApiServiceQ private val apiService: ApiService,
    private val userManager: UserManager,
) : ProfileFieldService {

    companion object {
        private const val PROFILE_FIELDS_URL = "/api/v1/profilefields/"
    }

    override fun getProfileFields(): Flow<CommonResult<PageResponse<ProfileField>, ServerErrorResponse.ApiV1>> {
        // The user id is sent in the headers map under user_id, not as request data.
        val getParams = mapOf("user_id" to userManager.userID.toString())
        // The anonymous TypeToken subclass keeps the generic type PageResponse<ProfileField> at
        // runtime, which would otherwise be erased. The helper's result is then cast unchecked to
        // the typed Flow.
        return apiService.synchronousRequest(
            url = PROFILE_FIELDS_URL,
            requestMethod = PassThruRequester.REQUEST_METHOD.GET,
            headers = getParams,
            callback = object : TypeToken<PageResponse<ProfileField>>() {}
        ) as Flow<CommonResult<PageResponse<ProfileField>, ServerErrorResponse.ApiV1>>
    }

    override fun createProfileField(body: ProfileFieldRequestBody?): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>> {
        // A null body and a failed encoding both give null data. The POST call is still made in
        // either case.
        val postData = if (body != null) {
            try {
                json.encodeToString(ProfileFieldRequestBody.serializer(), body)
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $body", e)
                null
            }
        } else {
            null
        }
        return apiService.synchronousRequest(
            url = PROFILE_FIELDS_URL,
            requestMethod = PassThruRequester.REQUEST_METHOD.POST,
            data = postData,
            callback = object : TypeToken<ProfileField>() {}
        ) as Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>>
    }

    /**
     * Updates the field with the same name as [body] if its value differs, does nothing if it is
     * unchanged, and creates it if no such field exists.
     */
    internal fun updateOrCreate(
        list: List<ProfileField>,
        body: ProfileFieldRequestBody?
    ): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>> {
        // Only the first field with a matching name is used, so any later duplicates are ignored.
        val existingField = list.find { it.fieldName == body?.fieldName }
        if (existingField != null) {
            // With a stored field "a"="x", a body of "a"="y" sends a PUT with "y". A body of
            // "a"="x" returns emptyFlow, so collectors receive no emission at all.
            return if (existingField.fieldValue != body?.fieldValue) {
                updateProfileField(existingField.id, body?.fieldValue?.let { RemoteFieldValue(it) })
            } else {
                emptyFlow()
            }
        }
        // If no field has that name, the field is created with a POST.
        return createProfileField(body)
    }

    /**
     * This is a cold flow, so the GET is only made when a collector starts.
     */
    override fun updateOrCreateProfileField(body: ProfileFieldRequestBody?): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>> = flow {
        val getFlow = getProfileFields()
        getFlow.collect { result ->
            when (result) {
                is CommonResult.Success -> {
                    // The inner flow is collected inside the outer collect, so each write finishes
                    // before the next GET result is handled.
                    updateOrCreate(result.data.results, body).collect { emit(it) }
                }

                else -> emit(CommonResult.Error(ServerErrorResponse.ApiV1()))
            }
        }
    }

    override fun updateProfileField(id: Long, remoteFieldValue: RemoteFieldValue?): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>> {
        val postData = if (remoteFieldValue != null) {
            try {
                json.encodeToString(RemoteFieldValue.serializer(), remoteFieldValue)
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $remoteFieldValue", e)
                null
            }
        } else {
            null
        }
        // The id goes into the path with a trailing slash: id 42 gives
        // "/api/v1/profilefields/42/".
        return apiService.synchronousRequest(
            url = "$PROFILE_FIELDS_URL$id/",
            requestMethod = PassThruRequester.REQUEST_METHOD.PUT,
            data = postData,
            callback = object : TypeToken<ProfileField>() {}
        ) as Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>>
    }
}
