/*
 * Requests the profile from EcoScoreRepository at a fixed path and reports only whether it
 * succeeded. invoke waits on the IO dispatcher for the request, records the outcome in a deferred,
 * and returns a Flow emitting that boolean.
 */
package com.talvario.drivewell.features.ecoscore.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import com.talvario.sdk.CLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class GetProfileUseCase(private val ecoScoreRepository: EcoScoreRepository) {

    suspend operator fun invoke(): Flow<Boolean> {
        val getStatus = CompletableDeferred<Boolean>()
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            CLog.e("GetProfileUseCase","Unable to get the profile "+throwable)
            getStatus.complete(false)
        }
        withContext(Dispatchers.IO + coroutineExceptionHandler) {
            // Any result other than CommonResult.Error counts as success.
            when (ecoScoreRepository.getProfile("/mobile/v3/get_profile")) {
                    is CommonResult.Error -> {
                        getStatus.complete(false)
                    }

                    else -> {
                        getStatus.complete(true)
                    }
                }
        }
        // invoke has already suspended until the request finished, so each collection emits the
        // stored status at once.
        return flow { emit(getStatus.await()) }
    }
}
