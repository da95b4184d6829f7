/*
 * Asks the server to start verifying a phone number by posting it to the update endpoint, and
 * returns the first result as a one-item flow. The request is launched on a new io-dispatcher
 * scope when invoke is called, not when the returned flow is collected.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.asApiV3ErrorDomain
import com.talvario.drivewell.features.crashAssist.data.model.RequestPNCVerificationBody
import com.talvario.drivewell.features.crashAssist.data.service.PhoneNumberCollectionService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class RequestPNCVerificationUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val service: PhoneNumberCollectionService
) {
    operator fun invoke(number: String): Flow<CommonResult<String, ServerErrorResponse.ApiV3>> {
        val deferredResult = CompletableDeferred<CommonResult<String, ServerErrorResponse.ApiV3>>()

        CoroutineScope(dispatcherProvider.io).launch {
            (service.requestPhoneNumberVerification(
                REQUEST_VERIFICATION_URL,
                RequestPNCVerificationBody(number)
            ) as Flow<CommonResult<String, ServerErrorResponse.ApiV3>>)
                .catch { emit(it.asApiV3ErrorDomain()) }
                .collect {
                    // Thrown errors become an ApiV3 error result through catch above, so failures
                    // also complete the deferred, and only the first value counts.
                    deferredResult.complete(it)
                }
        }

        return flow { emit(deferredResult.await()) }
    }

    companion object {
        const val REQUEST_VERIFICATION_URL = "/mobile/v3/update_app_user_mobile"
    }
}
