/*
 * Verifies a phone number with a code by posting both to the verification endpoint, and returns
 * the first result as a one-item flow. The request starts as soon as invoke is called, on a new
 * scope using the io dispatcher, and its result reaches the caller through a CompletableDeferred.
 * After a success, Crash Assist is switched on if the profile had no mobile number, and the
 * profile is then refreshed.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.asApiV3ErrorDomain
import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.drivewell.features.crashAssist.data.model.PNCVerificationBody
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.drivewell.features.crashAssist.data.service.PhoneNumberCollectionService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class PNCVerificationUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val service: PhoneNumberCollectionService,
    private val profileManager: ProfileManager,
    private val crashAssistSettingsService: CrashAssistSettingsService
) {
    operator fun invoke(number: String, code: String): Flow<CommonResult<String, ServerErrorResponse.ApiV3>> {
        val deferredResult = CompletableDeferred<CommonResult<String, ServerErrorResponse.ApiV3>>()

        CoroutineScope(dispatcherProvider.io).launch {
            (service.verifyPhoneNumber(
                URL,
                PNCVerificationBody(number, code)
            ) as Flow<CommonResult<String, ServerErrorResponse.ApiV3>>)
                .catch { emit(it.asApiV3ErrorDomain()) }
                .collect {
                    // Only the first value completes the deferred, because later calls to complete
                    // return false, yet the success handling below still runs for each success
                    // emitted. The caller may get the result before the settings change and the
                    // profile refresh finish.
                    deferredResult.complete(it)
                    if (it is CommonResult.Success) {
                        val hasMobile = profileManager.hasMobile.first() as Boolean
                        if (!hasMobile) {
                            // Enable Crash Assist when the profile had no mobile number yet
                            crashAssistSettingsService.setShouldEnableCrashAssist(true)
                        }
                        profileManager.refreshProfile()
                    }
                }
        }

        // Each collector waits until the request above yields its first value, and collecting
        // again returns that same value without a new request.
        return flow { emit(deferredResult.await()) }
    }

    companion object {
        val TAG = "PNCVerificationUseCase"

        const val URL = "/mobile/v3/verify_app_user_mobile"
    }
}
