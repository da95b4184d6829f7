/*
 * Each call returns a Flow carrying either the parsed result or a v1 API error. getProfileFields
 * yields a page of fields, and each create or update call yields the one field written.
 * updateProfileField addresses the field by its id, while createProfileField and
 * updateOrCreateProfileField take a request body that may be null.
 */
package com.talvario.drivewell.common.data.service

import com.talvario.drivewell.common.data.model.ProfileField
import com.talvario.drivewell.common.data.model.ProfileFieldRequestBody
import com.talvario.drivewell.common.data.model.RemoteFieldValue
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.PageResponse
import com.talvario.drivewell.common.result.ServerErrorResponse
import kotlinx.coroutines.flow.Flow

/** Reads and writes the user's profile fields (/api/v1/profilefields/). */
interface ProfileFieldService {
    fun getProfileFields(): Flow<CommonResult<PageResponse<ProfileField>, ServerErrorResponse.ApiV1>>
    fun createProfileField(fieldRequestBody: ProfileFieldRequestBody?): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>>
    fun updateOrCreateProfileField(body: ProfileFieldRequestBody?): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>>
    fun updateProfileField(id: Long, remoteFieldValue: RemoteFieldValue?): Flow<CommonResult<ProfileField, ServerErrorResponse.ApiV1>>
}
