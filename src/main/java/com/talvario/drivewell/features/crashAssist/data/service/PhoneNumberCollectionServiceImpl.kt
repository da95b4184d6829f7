/*
 * Implements phone number verification over the v3 ApiService: one call requests a verification
 * and the other verifies the number. Both are POST requests whose results are flows of String
 * payloads or v3 server errors. Each call encodes its optional body to JSON inline and relies on
 * its own callback to build the typed result.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.common.data.service.ApiService
import com.talvario.drivewell.common.di.qualifier.V3ApiServiceQ
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.crashAssist.data.model.PNCVerificationBody
import com.talvario.drivewell.features.crashAssist.data.model.RequestPNCVerificationBody
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString

class PhoneNumberCollectionServiceImpl(
    @V3ApiServiceQ private val apiService: ApiService,
) : PhoneNumberCollectionService {

    override suspend fun requestPhoneNumberVerification(
        url: String,
        body: RequestPNCVerificationBody?
    ): Flow<CommonResult<String?, ServerErrorResponse.ApiV3>> {
        return apiService.synchronousRequest(
            url = url,
            requestMethod = PassThruRequester.REQUEST_METHOD.POST,
            data = try {
               // A null body sends no data and logs nothing; only a failed encoding of a present
               // body is logged, and that request also goes out with null data.
               body?.let { json.encodeToString(body) }
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $body", e)
                null
            },
            callback = RequestPhoneNumberVerificationCallback()
        ) as Flow<CommonResult<String?, ServerErrorResponse.ApiV3>>
    }

    override suspend fun verifyPhoneNumber(
        url: String,
        body: PNCVerificationBody?
    ): Flow<CommonResult<String?, ServerErrorResponse.ApiV3>> {
        return apiService.synchronousRequest(
            url = url,
            requestMethod = PassThruRequester.REQUEST_METHOD.POST,
            data = try {
                body?.let { json.encodeToString(body) }
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $body", e)
                null
            },
            callback = VerifyPhoneNumberCallback()
        ) as Flow<CommonResult<String?, ServerErrorResponse.ApiV3>>
    }
}
