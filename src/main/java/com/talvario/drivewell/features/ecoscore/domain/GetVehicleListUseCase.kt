/*
 * Fetches the vehicle list from the repository on the IO dispatcher and returns it as a flow that
 * emits one value. The repository call finishes before invoke returns, so the deferred is already
 * completed and collecting the flow only hands back that stored value. An Error result becomes an
 * empty VehicleList rather than a failure.
 */
package com.talvario.drivewell.features.ecoscore.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import com.talvario.sdk.CLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class GetVehicleListUseCase(private val ecoScoreRepository: EcoScoreRepository) {

    suspend operator fun invoke(): Flow<VehicleList> {
        val vehicleList = CompletableDeferred<VehicleList>()

        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            throwable.printStackTrace()
            CLog.e(GetVehicleListUseCase::class.java.simpleName, "Unable to get vehicle list $throwable")
        }

        withContext(Dispatchers.IO + exceptionHandler) {
            val result = ecoScoreRepository.getVehicles("/mobile/v3/get_vehicles_v2")
            when (result) {
                is CommonResult.Error -> {
                    // Callers cannot tell a failed fetch from an account with no vehicles, since
                    // both yield an empty list.
                    vehicleList.complete(VehicleList(listOf()))
                }

                is CommonResult.Success -> {
                    vehicleList.complete(result.data)
                }
            }
        }

        return flow { emit(vehicleList.await()) }
    }


}
