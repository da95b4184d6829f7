/*
 * Keeps a map of string config overrides as one JSON string under a single preferences key. Reads
 * decode that string on each DataStore emission, and writes compare first and re-encode only when
 * the decoded map differs.
 */
package com.talvario.mobilesdk.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

@Suppress("EXTERNAL_TYPE_EXTENDS_INVISIBLE_SUPERTYPE")
internal class SdkConfigurationDataStoreDao(
    @ClassRetentionMarker
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) : ConfigOverridesStore {

    /**
     * A missing or empty value becomes emptyMap(), while malformed JSON makes decodeFromString
     * throw inside this flow.
     */
    private val dataFlow: Flow<Map<String, String>> = dataStore.data.map { prefs ->
        decodeConfig(prefs[REMOTE_CONFIG_KEY])
    }

    override fun getOverrides(): Flow<Map<String, String>> =
        dataFlow

    override suspend fun setOverrides(overrides: Map<String, String>) {
        // Map equality ignores entry order. So with {"a":"1"} stored, passing mapOf("a" to "1")
        // writes nothing, and passing an empty map while the key is absent also writes nothing.
        dataStore.edit { mutablePrefs ->
            if (decodeConfig(mutablePrefs[REMOTE_CONFIG_KEY]) != overrides) {
                    mutablePrefs[REMOTE_CONFIG_KEY] = encodeConfig(overrides)
            }
        }
    }

    private fun decodeConfig(value: String?): Map<String, String> {
        if (value.isNullOrEmpty()) {
            return emptyMap()
        }
        return json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), value)
    }

    private fun encodeConfig(map: Map<String, String>): String {
        return json.encodeToString(MapSerializer(String.serializer(), String.serializer()), map)
    }

    companion object {
        val REMOTE_CONFIG_KEY = stringPreferencesKey("remote_config")
    }
}
