/*
 * Stores the hard-braking alert settings in a Preferences DataStore: a user on/off flag, a server
 * default flag, a last-run timestamp and a flag for whether the opt-out notification was received.
 * Reads come either from `preferences`, a Flow that maps each stored snapshot to
 * HardBrakePreference, or from suspend getters that take the first snapshot. When no user flag is
 * stored, getServerConfig reads the default from the ConfigUtils audio-alert config and writes it
 * to both flags in the background. updateServerConfig parses server JSON and overwrites both flags
 * whenever the server's default changes.
 */
package com.talvario.drivewell.features.hardbrakingalert.data.local

import android.content.Context
import android.content.res.Resources
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.talvario.drivewell.R
import com.talvario.drivewell.features.hardbrakingalert.data.model.HardBrakePreference
import com.talvario.drivewell.util.ConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class HardBrakeDataStoreManagerImpl(val context: Context) :
    HardBrakeDataStoreManager {

    private val Context.appDataStore by preferencesDataStore(name = SHARED_PREFS_KEY)

    private val mResource: Resources by lazy {
        context.resources
    }

    companion object {
        private const val SHARED_PREFS_KEY = "hard_brake_preference"
        private val hbaUserEnabled = booleanPreferencesKey("hba_user_enabled")
        private val hbaServerEnabled = booleanPreferencesKey("hba_server_enabled")
        private val hbaLastExecuted = longPreferencesKey("hba_last_executed_time")
        private val hasUserReceivedNotification =
            booleanPreferencesKey("hba_opt_out_user_received_notification")
    }

    /**
     * Every emission passes through toModel. While the user flag is absent, each emission calls
     * getServerConfig again, until that call's background write lands and causes a new emission.
     */
    override val preferences: Flow<HardBrakePreference> = context.appDataStore.data.map {
        toModel(it)
    }

    private suspend fun getHBAServerPreference(): Boolean? =
        context.appDataStore.data.first()[hbaServerEnabled]

    override suspend fun getOptOutPreference(): Boolean {
        return context.appDataStore.data.first()[hasUserReceivedNotification] ?: false
    }

    override suspend fun getHBALastExecutedTime(): Long {
        return context.appDataStore.data.first()[hbaLastExecuted] ?: 0L
    }

    override suspend fun getHBAUserPreference(): Boolean {
        // If the user flag is missing, this falls back to the configured default and also persists
        // it. It returns false when the config has no hard-braking entry.
        return context.appDataStore.data.first()[hbaUserEnabled] ?: getServerConfig()
    }

    override fun updateServerConfig(jsonObject: JSONObject) {
        val audioAlertKey = mResource.getString(R.string.mobile_config_audio_alert)
        val hardBrakeId = mResource.getString(R.string.audio_alert_hard_braking_id)

        // Only the first entry of the alert array is checked. If that entry has a different
        // alert_id, nothing is stored.
        if (jsonObject.has(audioAlertKey)) {
            // The method returns before the JSON is parsed or the writes finish, so callers cannot
            // tell when or whether the update happened.
            CoroutineScope(Dispatchers.IO).launch {
                val alerts = JSONArray(jsonObject.getString(audioAlertKey))
                if (alerts.length() > 0) {
                    val alert = alerts.getJSONObject(0)
                    if (alert.getString("alert_id") == hardBrakeId) {
                        val defaultToOn = alert.getBoolean("default_to_on")
                        // Update when no server value is stored yet or it differs
                        if (getHBAServerPreference() != defaultToOn) {
                            updateHardBrakeServerPreference(defaultToOn)
                            updateHardBrakeUserPreference(defaultToOn)
                        }
                    }
                }
            }
        }
    }

    override suspend fun updateHardBrakeLastExecutedTime(lastExecutedTime: Long) {
        context.appDataStore.edit {
            it[hbaLastExecuted] = lastExecutedTime
        }
    }

    override suspend fun updateHardBrakeUserPreference(enabled: Boolean) {
        context.appDataStore.edit {
            it[hbaUserEnabled] = enabled
        }
    }

    override suspend fun updateOptOutPreference(enableOptOut: Boolean) {
        context.appDataStore.edit {
            it[hasUserReceivedNotification] = enableOptOut
        }
    }

    private suspend fun updateHardBrakeServerPreference(enabled: Boolean) {
        context.appDataStore.edit {
            it[hbaServerEnabled] = enabled
        }
    }

    private fun getServerConfig(): Boolean {
        val alertConfig =
            ConfigUtils.isAudioAlertsEnabled(context)?.find { it.alertId == mResource.getString(R.string.audio_alert_hard_braking_id) }
                ?: return false
        // Both writes run after the value is returned. Once stored, the user flag stops the
        // fallback on later reads.
        CoroutineScope(Dispatchers.IO).launch {
            updateHardBrakeUserPreference(alertConfig.defaultToOn)
            updateHardBrakeServerPreference(alertConfig.defaultToOn)
        }
        return alertConfig.defaultToOn
    }

    private fun toModel(preference: Preferences): HardBrakePreference {
        // The server flag stays nullable. A null value means no server default has been stored
        // yet.
        val hbaUserPreference = preference[hbaUserEnabled] ?: getServerConfig()

        return HardBrakePreference(
            hbaUserPreference, preference[hbaServerEnabled]
        )
    }
}
