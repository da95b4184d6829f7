/*
 * Wraps EcoScoreRepository's stored-data calls for callers. invoke starts the vehicle-list read on
 * the IO dispatcher and returns it as a one-value Flow, while the other methods clear or read
 * stored values directly.
 */
package com.talvario.drivewell.features.ecoscore.domain

import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EcoScoreDataStoreUseCase(private val ecoScoreRepository: EcoScoreRepository) {

    operator fun invoke(): Flow<VehicleList> {
        val vehicleList = CompletableDeferred<VehicleList>()
        // The read starts as soon as invoke runs, not when the flow is collected, and collecting
        // the returned flow again emits the same result without reading again.
        CoroutineScope(Dispatchers.IO).launch {
            val result = ecoScoreRepository.getStoredVehicleList()
            vehicleList.complete(result)
        }
        return flow {
            emit(vehicleList.await())
        }
    }

    suspend fun clearEcoScoreDataStore() {
        return withContext(Dispatchers.IO) {
            ecoScoreRepository.clearEcoScoreDataStore()
        }
    }

    /**
     * This runs on the caller's dispatcher, unlike clearEcoScoreDataStore.
     */
    suspend fun getStoredAppProfileFuelType(): String? {
        return ecoScoreRepository.getStoredAppProfileFuelType()
    }

    suspend fun getStoredAppProfileVehicleClass(): String? {
        return ecoScoreRepository.getStoredAppProfileVehicleClass()
    }

}
