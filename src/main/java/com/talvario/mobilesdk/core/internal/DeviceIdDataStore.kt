package com.talvario.mobilesdk.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the device id in the given preferences store; observeValue emits null until one is saved.
 */
internal class DeviceIdDataStore(
    private val dataStore: DataStore<Preferences>,
) : DeviceIdStore {
    override fun observeValue(): Flow<String?> = dataStore.data.map { prefs -> prefs[DEVICE_ID_KEY] }

    override suspend fun saveValue(value: String) {
        dataStore.edit { prefs -> prefs[DEVICE_ID_KEY] = value }
    }

    private companion object {
        val DEVICE_ID_KEY = stringPreferencesKey("device_id")
    }
}
