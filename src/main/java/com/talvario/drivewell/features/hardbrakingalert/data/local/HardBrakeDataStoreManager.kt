package com.talvario.drivewell.features.hardbrakingalert.data.local

import android.content.Context
import com.talvario.drivewell.features.hardbrakingalert.data.model.HardBrakePreference
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * Stored settings of the hard-braking alert: the user's and the server's on/off choice, the
 * opt-out choice and when the alert last ran.
 */
interface HardBrakeDataStoreManager {
    val preferences: Flow<HardBrakePreference>

    suspend fun getOptOutPreference(): Boolean

    suspend fun getHBALastExecutedTime(): Long

    suspend fun getHBAUserPreference(): Boolean

    fun updateServerConfig(jsonObject: JSONObject)

    suspend fun updateHardBrakeLastExecutedTime(lastExecutedTime: Long)

    suspend fun updateHardBrakeUserPreference(enabled: Boolean)

    suspend fun updateOptOutPreference(enableOptOut: Boolean)

    companion object {
        @Volatile
        private var instance: HardBrakeDataStoreManager? = null

        /** One store for the process: two DataStores on the same file are not allowed. */
        @JvmStatic
        fun get(context: Context): HardBrakeDataStoreManager =
            instance ?: synchronized(this) {
                instance ?: HardBrakeDataStoreManagerImpl(context.applicationContext).also { instance = it }
            }
    }
}
