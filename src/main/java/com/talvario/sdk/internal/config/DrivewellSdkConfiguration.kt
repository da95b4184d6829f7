/*
 * Publishes one configuration map built from two sources: a remote map stored as a single JSON
 * string in a DataStore, and a user map read from selected SharedPreferences keys. Each source
 * becomes a flow. The two flows are combined, with remote values overriding user values, and
 * shared as one hot flow. setRemote writes the remote JSON, and the DataStore flow then emits it
 * again.
 */
package com.talvario.sdk.internal.config

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.util.filterNotNullValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class DrivewellSdkConfiguration(
    @ConfigDataStore private val dataStore: DataStore<Preferences>,
    private val json: Json,
    @SpSharedPreferences private val prefs: SharedPreferences,
    scope: CoroutineScope,
    val log: (tag: String, message: String) -> Unit,
) : SdkConfiguration, RemoteConfigurationSink {

    /**
     * The stored JSON is decoded again on every DataStore emission, and a missing or empty entry
     * gives an empty map.
     */
    private val remoteConfig = dataStore.data.map {
        val jsonString = it[REMOTE_CONFIG_JSON_KEY]
        fromJson(jsonString)
    }

    private val userConfig =
        callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                // emit a copy of new preferences state
                trySend(prefs.all.toMap())
            }
            // The listener is registered before the first snapshot is sent, so a change made
            // between the two still causes an emission.
            prefs.registerOnSharedPreferenceChangeListener(listener)
            send(prefs.all.toMap()) // emit current preferences state
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }.map {
            // Only the observed keys pass and null values are dropped, so changes to other
            // preferences are suppressed by distinctUntilChanged.
            it.filterKeys { key ->
                key in OBSERVED_USER_CONFIG_KEYS
            }.filterNotNullValues()
        }.distinctUntilChanged()

    /**
     * Eager sharing with replay 1 starts collecting at construction and gives late subscribers the
     * latest merged map.
     */
    override val effectiveConfig: Flow<Map<String, Any>> =
        combine(remoteConfig, userConfig, ::mergeConfigs)
            .distinctUntilChanged()
            .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    override suspend fun setRemote(remoteConfig: Map<String, Any>) {
        // The read, the comparison and the write run in one edit transaction, and an identical map
        // leaves the stored JSON untouched.
        dataStore.edit { // Edit config atomically (transactional update)
            val oldConfig = fromJson(it[REMOTE_CONFIG_JSON_KEY])
            if (oldConfig != remoteConfig) {
                it[REMOTE_CONFIG_JSON_KEY] = toJson(remoteConfig)
                log(TAG, "Received new remote config from server: $remoteConfig")
            } else {
                log(TAG, "Received identical remote config from server: $remoteConfig")
            }
        }
    }

    /**
     * On a duplicate key the right operand wins: user {active_drive_detector=a} plus remote
     * {active_drive_detector=b} gives b.
     */
    private fun mergeConfigs(remote: Map<String, Any>, user: Map<String, Any>): Map<String, Any> = user + remote

    /**
     * Entries whose value is not a String are dropped before encoding.
     */
    private fun toJson(map: Map<String, Any>): String =
        json.encodeToString(
            MapSerializer(String.serializer(), String.serializer()),
            map.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap(),
        )

    private fun fromJson(jsonString: String?): Map<String, String> =
        if (jsonString.isNullOrEmpty()) emptyMap()
        else json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), jsonString)

    internal companion object {
        val REMOTE_CONFIG_JSON_KEY = stringPreferencesKey("remote_config")
        val OBSERVED_USER_CONFIG_KEYS = listOf("run_service_foreground_user_setting", "active_drive_detector")
        const val TAG = "SdkConfiguration"
    }
}
