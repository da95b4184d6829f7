/*
 * Stores the configuration as one JSON string in a Preferences DataStore. config decodes that
 * string on each DataStore emission. update stringifies values, compares them with the stored map
 * and writes only when they differ. A missing or unreadable entry reads as an empty map.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class PersistentSdkConfigurationRepositoryImpl(
    @PersistentSdkConfigurationModule.PersistentConfigDataStore private val dataStore: DataStore<Preferences>,
) : PersistentSdkConfigurationRepository {
    override fun getConfig() = config

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Values always come back as strings, whatever types were passed to update.
     */
    @JvmField val config: Flow<Map<String, Any>> = dataStore.data.map { preferences ->
        toMap(preferences[REMOTE_CONFIG_JSON_KEY])
    }

    private fun Map<String, String>.toJson(): String {
        return json.encodeToString(
            serializer = MapSerializer(String.serializer(), String.serializer()),
            value = this
        )
    }

    /**
     * Null, empty or undecodable input yields an empty map, so a corrupt entry cannot break the
     * config flow.
     */
    private fun toMap(string: String?): Map<String, String> {
        return if (string.isNullOrEmpty()) {
            emptyMap()
        } else {
            runCatching {
                json.decodeFromString(
                    deserializer = MapSerializer(String.serializer(), String.serializer()),
                    string = string
                )
            }.getOrDefault(emptyMap())
        }
    }

    override suspend fun update(config: Map<String, Any>) {
        dataStore.edit {
            val currentConfig = toMap(it[REMOTE_CONFIG_JSON_KEY])
            // Example: {timeout=30} becomes {timeout="30"}, matching the stored string map, so
            // identical data is not rewritten.
            val newConfig = config.mapValues { entry -> entry.value.toString() }
            if (currentConfig != newConfig) {
                // If encoding throws, the stored value is left unchanged.
                runCatching {
                    newConfig.toJson()
                }.onSuccess { configJson ->
                    it[REMOTE_CONFIG_JSON_KEY] = configJson
                }
            }
        }
    }

    private companion object {
        val REMOTE_CONFIG_JSON_KEY = stringPreferencesKey("remote_config")
    }
}
