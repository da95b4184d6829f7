package com.talvario.drivewell.features.ecoscore.data.local

import android.content.Context
import result.VoidResult
import kotlinx.coroutines.flow.Flow

interface EcoScoreDataStoreManager {
    suspend fun saveEcoScoreExecutedDate(ecoScoreCallExecutedDate: String): VoidResult
    suspend fun getEcoScoreExecutedDate(): String?
    suspend fun clearEcoScoreLastExecutedDate(): VoidResult
    suspend fun cacheEcoScoreResponse(ecoScorePayload: String): VoidResult
    suspend fun getCachedEcoScore(): String?
    suspend fun clearEcoScoreDataStore() : VoidResult

    suspend fun cacheUserDrivingScoreResponse(drivingScorePayload:String) : VoidResult

    /**
     * Unlike the other getters, this returns a non-null String.
     */
    suspend fun getCachedUserDrivingScore() : String

    suspend fun saveAppProfileVehicleFields(fuelType: String, vehicleClass: String): VoidResult
    suspend fun getAppProfileFuelType(): String?
    suspend fun getAppProfileVehicleClass(): String?

    suspend fun saveVehicleList(vehicleList: String): VoidResult
    suspend fun getVehicleList(): Flow<String?>

    companion object {
        private lateinit var INSTANCE: EcoScoreDataStoreManager

        @JvmStatic
        fun get(context: Context): EcoScoreDataStoreManager {
            // Locking makes the check and the assignment atomic, so concurrent first calls create
            // only one instance.
            synchronized(this) {
                if (!::INSTANCE.isInitialized) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    INSTANCE = EcoScoreDataStoreManagerImpl(context)
                }
                return INSTANCE
            }
        }
    }
}
