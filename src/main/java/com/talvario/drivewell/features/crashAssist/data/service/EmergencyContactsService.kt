/*
 * Declares the emergency contact network calls: saving, removing by number and listing contacts.
 * Each takes a caller-supplied URL and returns a flow of results with v1 server errors.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.crashAssist.data.model.ECFApiResponse
import com.talvario.drivewell.features.crashAssist.data.model.ECFRemoveContactBody
import com.talvario.drivewell.features.crashAssist.data.model.ECFSaveContactBody
import kotlinx.coroutines.flow.Flow

interface EmergencyContactsService {
    suspend fun saveEmergencyContact(
        url: String,
        body: ECFSaveContactBody,
    ): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>

    suspend fun removeContactByNumber(
        url: String,
        body: ECFRemoveContactBody,
    ): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>

    /**
     * Headers default to none and cached defaults to false; the implementation forwards cached as
     * the cache-invalidation flag.
     */
    suspend fun getAllContacts(
        url: String,
        headers: Map<String, String>? = null,
        cached: Boolean = false,
    ): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>
}
