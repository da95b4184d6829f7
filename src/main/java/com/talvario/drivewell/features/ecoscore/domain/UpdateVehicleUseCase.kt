/*
 * Sends a vehicle update through the repository on the IO dispatcher and reports the outcome as a
 * flow that emits one Boolean. The request completes before invoke returns, so collecting the flow
 * just reads the stored status.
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

class UpdateVehicleUseCase(private val ecoScoreRepository: EcoScoreRepository) {

    suspend operator fun invoke(dataParams: String, isTagUser: Boolean): Flow<Boolean> {
        val updateStatus = CompletableDeferred<Boolean>()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            CLog.e(UpdateVehicleUseCase::class.java.simpleName, "Unable to update the vehicle $throwable")
            updateStatus.complete(false)
        }

        withContext(Dispatchers.IO + exceptionHandler) {
            // isTagUser picks the endpoint: false sends dataParams to the profile update path and
            // true sends it to the vehicle update path; the flag is also passed on to the
            // repository.
            val url = if (!isTagUser) "/mobile/v3/update_profile" else "/mobile/v3/update_vehicle_v2"
            val result = ecoScoreRepository.updateVehicle(url,dataParams, isTagUser)
            when(result) {
                is CommonResult.Error -> {
                    updateStatus.complete(false)
                }
                else -> {
                    updateStatus.complete(true)
                }
            }
        }

        return flow { emit(updateStatus.await()) }
    }
}
