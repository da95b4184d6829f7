/*
 * Adds a vehicle through the repository on the IO dispatcher and reports the outcome as a Flow
 * that emits one value.
 */
package com.talvario.drivewell.features.ecoscore.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import com.talvario.sdk.CLog

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreateVehicleUseCase(
    private val ecoScoreRepository: EcoScoreRepository
) {
    suspend operator fun invoke(dataParams: String): Flow<Boolean> {
        // Completed with false for a CommonResult.Error response and with true for any other
        // response.
        val createStatus = CompletableDeferred<Boolean>()
        withContext(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            CLog.e("CreateVehicleUseCase", "Unable to create a vehicle $throwable")
            createStatus.complete(false)
        }) {
            val createVehicleResponse =
                ecoScoreRepository.addVehicle(
                    "/mobile/v3/add_vehicle_v2",
                    dataParams
                )
            if (createVehicleResponse is CommonResult.Error) {
                createStatus.complete(false)
            }else {
                createStatus.complete(true)
            }
        }
        // The request has finished before this Flow is returned, so collecting it only emits the
        // stored result and never repeats the call.
        return flow {
            emit(createStatus.await())
        }
    }
}
