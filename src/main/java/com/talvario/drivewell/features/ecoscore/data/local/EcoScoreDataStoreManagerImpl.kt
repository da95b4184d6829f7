/*
 * Stores eco-score state as strings in one Preferences DataStore file: a vehicle list, two profile
 * fields, two cached responses and a last-run date, each under its own key. Writers go through
 * edit, which applies each change as one transaction. The vehicle list is read as a live flow,
 * while the other getters take the first snapshot and turn a missing key into an empty string.
 */
package com.talvario.drivewell.features.ecoscore.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class EcoScoreDataStoreManagerImpl(
    private val context: Context
) : EcoScoreDataStoreManager {

    /**
     * Every key in the companion lives in this one file, so clearing it wipes the vehicle list,
     * profile fields, caches and date together.
     */
    private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(
        name = NAME
    )

    // Stored vehicle list JSON, or an empty string when none has been saved
    private val jsonFlow: Flow<String> = context.appDataStore.data
        .map { preferences ->
            preferences[VEHICLE_LIST_JSON_KEY] ?: ""
        }

    companion object {
        private const val NAME = "eco_score_preference"

        val VEHICLE_LIST_JSON_KEY = stringPreferencesKey("vehicle_list")

        val userProfileEcoClass = stringPreferencesKey("user_profile_eco_class")
        val userProfileFuelType = stringPreferencesKey("user_profile_fuel_type")

        val CACHE_ECO_SCORE_RESPONSE_KEY = stringPreferencesKey("cache_eco_response_key")
        val CACHE_USER_SCORE_RESPONSE_KEY = stringPreferencesKey("cache_user_response_key")
        val ECO_SCORE_EXECUTED_DATE = stringPreferencesKey("eco_score_executed_date")
    }

    override suspend fun saveVehicleList(vehicles: String) {
        context.appDataStore.edit {
            it[VEHICLE_LIST_JSON_KEY] = vehicles
        }
    }

    /**
     * Returns the same flow on each call; it emits again whenever the stored list changes, unlike
     * the one-shot getters below.
     */
    override suspend fun getVehicleList(): Flow<String> {
        return jsonFlow
    }

    /**
     * A null argument leaves that key as it was, so passing (null, "Diesel") updates only the fuel
     * type; neither key can be erased through this method.
     */
    override suspend fun saveAppProfileVehicleFields(vehicleClass: String?, fuelType: String?) {
        context.appDataStore.edit { prefs ->
            vehicleClass?.let { prefs[userProfileEcoClass] = it }
            fuelType?.let { prefs[userProfileFuelType] = it }
        }
    }

    override suspend fun cacheEcoScoreResponse(ecoScoreResponse: String) {
        context.appDataStore.edit {
            it[CACHE_ECO_SCORE_RESPONSE_KEY] = ecoScoreResponse
        }
    }

    override suspend fun cacheUserDrivingScoreResponse(userScoreResponse: String) {
        context.appDataStore.edit {
            it[CACHE_USER_SCORE_RESPONSE_KEY] = userScoreResponse
        }
    }

    override suspend fun clearEcoScoreDataStore() {
        context.appDataStore.edit {
            it.clear()
        }
    }

    /**
     * first() waits for one emission and returns, so callers get the current value without staying
     * subscribed.
     */
    override suspend fun getAppProfileVehicleClass(): String = context.appDataStore.data.map { prefs ->
        prefs[userProfileEcoClass]
    }.first() ?: ""

    override suspend fun getAppProfileFuelType(): String = context.appDataStore.data.map { prefs ->
        prefs[userProfileFuelType]
    }.first() ?: ""

    override suspend fun getCachedEcoScore(): String = context.appDataStore.data.map { prefs ->
        prefs[CACHE_ECO_SCORE_RESPONSE_KEY]
    }.first() ?: ""

    override suspend fun getCachedUserDrivingScore(): String = context.appDataStore.data.map { prefs ->
        prefs[CACHE_USER_SCORE_RESPONSE_KEY]
    }.first() ?: ""

    override suspend fun saveEcoScoreExecutedDate(date: String) {
        context.appDataStore.edit {
            it[ECO_SCORE_EXECUTED_DATE] = date
        }
    }

    override suspend fun getEcoScoreExecutedDate(): String = context.appDataStore.data.map { prefs ->
        prefs[ECO_SCORE_EXECUTED_DATE]
    }.first() ?: ""

    /**
     * Removes only the date key, after which getEcoScoreExecutedDate returns an empty string while
     * the other keys stay.
     */
    override suspend fun clearEcoScoreLastExecutedDate() {
        context.appDataStore.edit {
            it.remove(ECO_SCORE_EXECUTED_DATE)
        }
    }
}
