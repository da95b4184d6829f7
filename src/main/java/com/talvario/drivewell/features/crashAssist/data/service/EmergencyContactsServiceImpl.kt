/*
 * Implements emergency contact calls over the v1 ApiService, making one synchronousRequest per
 * call: POST for save, PATCH for remove and GET for listing. Request bodies are serialized to JSON
 * inline. Each call supplies its own callback, which turns the raw response into the typed result
 * flow.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.common.data.service.ApiService
import com.talvario.drivewell.common.di.qualifier.V1ApiServiceQ
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.crashAssist.data.model.ECFApiResponse
import com.talvario.drivewell.features.crashAssist.data.model.ECFRemoveContactBody
import com.talvario.drivewell.features.crashAssist.data.model.ECFSaveContactBody
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString

class EmergencyContactsServiceImpl(
    @V1ApiServiceQ private val apiService: ApiService,
) : EmergencyContactsService {

    override suspend fun saveEmergencyContact(
        url: String,
        body: ECFSaveContactBody,
    ): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>> {
        // The untyped result is cast to the declared flow type, so SaveContactCallback must
        // produce results of that shape.
        return apiService.synchronousRequest(
            url = url,
            requestMethod = PassThruRequester.REQUEST_METHOD.POST,
            headers = null,
            data = try {
                json.encodeToString(body)
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $body", e)
                null
            },
            callback = SaveContactCallback(),
        ) as Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>
    }

    override suspend fun removeContactByNumber(
        url: String,
        body: ECFRemoveContactBody
    ): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>> {
        return apiService.synchronousRequest(
            url = url,
            requestMethod = PassThruRequester.REQUEST_METHOD.PATCH,
            headers = null,
            data = try {
                json.encodeToString(body)
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $body", e)
                null
            },
            callback = RemoveContactCallback()
        ) as Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>
    }

    override suspend fun getAllContacts(
        url: String,
        headers: Map<String, String>?,
        cached: Boolean,
    ): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>> {
        return apiService.synchronousRequest(
            url = url,
            requestMethod = PassThruRequester.REQUEST_METHOD.GET,
            callback = AllContactsCallback(),
            headers = headers,
            data = null,
            invalidateCache = cached,
        ) as Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>
    }

}
