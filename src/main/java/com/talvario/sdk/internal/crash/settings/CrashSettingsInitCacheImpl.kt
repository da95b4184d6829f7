/*
 * Persists the crash detection status as JSON in shared preferences and reads it back, converting
 * through LocalCrashDetectionStatus so the stored shape is the local data class. Both directions
 * catch any exception and log a warning, leaving callers with a usable result.
 */
package com.talvario.sdk.internal.crash.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import com.talvario.sdk.internal.di.CrashSettingsGson
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.google.gson.Gson
import java.util.Objects

internal class CrashSettingsInitCacheImpl(
    @SpSharedPreferences private val sharedPreferences: SharedPreferences,
    @CrashSettingsGson private val gson: Gson
) : CrashSettingsInitCache {

    override fun loadCrashSettings(): InternalCrashDetectionStatus {
        @Suppress("TooGenericExceptionCaught")
        return try {
            // A missing key yields null and falls through to defaultStatus; a stored value is
            // parsed and mapped to the internal model.
            sharedPreferences.getString(CRASH_DETECTION_STATUS_CACHE_KEY, null)?.let { json ->
                gson.fromJson(json, LocalCrashDetectionStatus::class.java)
                    .toInternalCrashDetectionStatus()
                    .also { status -> Objects.toString(status) }
            } ?: defaultStatus
        } catch (exception: Exception) {
            LogIt.w(
                logSource = LOG_TAG,
                message = "Failed to load crash settings, returning defaults",
                throwable = exception
            )
            // Unparseable JSON or a preferences failure ends here, so callers get the all-null
            // status rather than an exception.
            defaultStatus
        }
    }

    override fun saveCrashSettings(crashDetectionStatus: InternalCrashDetectionStatus) {
        @Suppress("TooGenericExceptionCaught")
        try {
            val rawValue = gson.toJson(crashDetectionStatus.toLocalCrashDetectionStatus())
            // The edit extension with default arguments applies the change asynchronously rather
            // than committing it.
            sharedPreferences.edit {
                putString(CRASH_DETECTION_STATUS_CACHE_KEY, rawValue)
            }
        } catch (exception: Exception) {
            LogIt.w(
                logSource = LOG_TAG,
                message = "Failed to save crash settings",
                throwable = exception
            )
        }
    }

    companion object {

        private const val LOG_TAG = "CrashSettingsInitCacheImpl"
        private const val CRASH_DETECTION_STATUS_CACHE_KEY =
            "crash_detection_status_init_cache"
        /**
         * Both fields are null: this is the status used when nothing, or nothing readable, is
         * cached.
         */
        private val defaultStatus = InternalCrashDetectionStatus(
            isEnabledForAccount = null,
            isEnabledForDevice = null
        )
    }
}
