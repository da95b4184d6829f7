/*
 * Declares suspend accessors for eco-score state stored as strings: the date of the last eco-score
 * call, cached eco-score and driving-score payloads, the profile vehicle class and fuel type, and
 * a vehicle list read back as a Flow. Callers get one shared instance through get.
 */
package com.talvario.drivewell.features.ecoscore.data.local

import android.content.Context
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

interface EcoScoreDataStoreManager {
    suspend fun saveEcoScoreExecutedDate(ecoScoreCallExecutedDate: String): Unit
    suspend fun getEcoScoreExecutedDate(): String?
    suspend fun clearEcoScoreLastExecutedDate(): Unit
    suspend fun cacheEcoScoreResponse(ecoScorePayload: String): Unit
    suspend fun getCachedEcoScore(): String?
    suspend fun clearEcoScoreDataStore() : Unit

    suspend fun cacheUserDrivingScoreResponse(drivingScorePayload:String) : Unit

    /**
     * Declared non-null, unlike getCachedEcoScore, so callers receive a String even when nothing
     * has been cached.
     */
    suspend fun getCachedUserDrivingScore() : String

    suspend fun saveAppProfileVehicleFields(vehicleClass: String?, fuelType: String?): Unit
    suspend fun getAppProfileFuelType(): String?
    suspend fun getAppProfileVehicleClass(): String?

    suspend fun saveVehicleList(vehicleList: String): Unit
    suspend fun getVehicleList(): Flow<String?>

    companion object {
        // Set only inside get; the isInitialized check guards every read.
        private lateinit var INSTANCE: EcoScoreDataStoreManager

        @JvmStatic
        fun get(context: Context): EcoScoreDataStoreManager {
            // Locking on the companion lets only one concurrent first call build the Impl; on
            // later calls the context argument is not used.
            synchronized(this) {
                if (!::INSTANCE.isInitialized) {
                    INSTANCE = EcoScoreDataStoreManagerImpl(context)
                }
                return INSTANCE
            }
        }
    }
}
