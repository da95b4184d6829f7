/*
 * Fetches the server configuration, decides whether it differs from the last cached copy, and on a
 * change applies it and notifies the rest of the SDK. fetchConfig records attempt and success
 * times in Sp, and isFetchDue reads them back to decide whether another fetch is needed. The raw
 * response body is cached in a separate preferences store, and isConfigChanged compares it against
 * each new response. scheduleConfigFetch enqueues ConfigFetchWorker through WorkManager, either as
 * a unique periodic job or as a unique one-time job. Both need a connected network. getInstance
 * keeps one shared instance per process.
 */
package com.talvario.sdk

import android.content.Context
import android.content.Intent

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl

import com.talvario.sdk.internal.config.RemoteConfigurationSink
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.Sp

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.runBlocking

internal class ConfigFetcher(
    private val context: Context,
    private val configuration: Configuration,
    private val sensorEngineUploadConfigProxy: SensorEngineUploadConfigProxy,
    private val sensorEngineSdkConfigRefresher: SensorEngineSdkConfigRefresher,
    private val remoteConfigurationSink: RemoteConfigurationSink
) {

    /**
     * Runs the request on the calling thread and then blocks again on the remote sink. Do not call
     * it on the main thread. The first value of the returned ConfigFetchResult is false for a 4xx
     * rejection, true for any other failure, and false on success. The second value is null on
     * failure and otherwise tells whether the config changed.
     */
    fun fetchConfig(): ConfigFetchResult {
        val task = AppServerGetConfigTask(context)
        val result = task.makeRequest()

        val nowMs = System.currentTimeMillis()
        val sp = Sp.get(context)
        val e = sp.edit()
        // Written on the shared editor applied in finally, so the attempt time is saved even when
        // the request fails or an early return is taken.
        e.putLong("configuration_fetch_last_attempt_ms", nowMs)

        try {
            CLog.v(
                TAG, "config fetch result=$result"
            )

            if (result != NetworkResultStatus.SUCCESS) {
                // A 4xx is treated apart from other failures, such as 5xx or no response. Only
                // those other failures return true as the first result value.
                if (task.code >= 400 && task.code < 500) {
                    CLog.w(TAG, "server rejected get_config code=" + task.code)
                    return ConfigFetchResult(false, null)
                }

                CLog.v(TAG, "get_config failed code=" + task.code)
                return ConfigFetchResult(true, null)
            }

            CLog.v(TAG, "raw config " + task.responseBody)

            var changed = false

            // The lock keeps the compare, clear, and store steps of two concurrent fetches on the
            // same singleton from interleaving, so the cache and server configuration match.
            synchronized(this) {
                val body = task.responseBody
                @Suppress("UNCHECKED_CAST")
                val configuration = task.response as HashMap<String, Any>
                try {
                    // The sink receives every successful response, even one that later proves
                    // unchanged. An interruption is only logged, and the change check still runs.
                    runBlocking {
                        submitRemoteConfig(configuration)
                    }
                } catch (e: InterruptedException) {
                    CLog.w(TAG, "Got $e during config fetch")
                }

                // Example: the cache holds "{a:1}" and the body is "{a:1}", so the result is false
                // and nothing is stored. A body of "{a:2}" gives true.
                changed = isConfigChanged(body)

                // only bother to save if it actually changed
                if (changed) {
                    // Clearing also removes configuration_fetch_last_ms through its own editor.
                    // The outer editor puts that key back when it is applied in finally.
                    clearCachedConfig()

                    this.configuration.setServerConfiguration(configuration as HashMap<String, String>)
                    cacheRawConfig(body)
                } else {
                    CLog.v(TAG, "config unchanged")
                }
            }

            // Refreshes, the BT scan restart, and the local broadcast run after the lock is
            // released, so listeners read the already updated configuration.
            if (changed) {
                CLog.i(TAG, "broadcasting ACTION_CONFIGURATION_CHANGED")

                sensorEngineUploadConfigProxy.refresh()
                sensorEngineSdkConfigRefresher.publishChanges()

                BtScanBootstrapper.get()
                    .restart(BtScanRestart.CONFIG_CHANGE)

                val intent = Intent("com.talvario.action.CONFIGURATION_CHANGED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            // RESTART_FLAG and the success timestamp are set only on a successful response.
            // Together they make isFetchDue false for the next three hours.
            e.putBoolean("RESTART_FLAG", true)
            e.putLong("configuration_fetch_last_ms", nowMs)
            return ConfigFetchResult(false, changed)
        } finally {
            e.apply()
        }
    }

    private suspend fun submitRemoteConfig(props: HashMap<String, Any>): Any {
        return remoteConfigurationSink.setRemote(props)
    }

    fun clearRestartFlag() {
        val sp = Sp.get(context)
        sp.edit().remove("RESTART_FLAG").apply()
    }

    /**
     * Due when RESTART_FLAG has never been set or was removed by clearRestartFlag, or when more
     * than 3 hours have passed since the last successful fetch. Example: a last success 2 hours
     * ago gives false, and 4 hours ago gives true. A missing timestamp reads as 0, so it is always
     * due.
     */
    internal val isFetchDue: Boolean
        get() {
            val sp = Sp.get(context)
            val fetchRestartRequired = !sp.contains("RESTART_FLAG")
            if (fetchRestartRequired) {
                return true
            }

            val sp2 = Sp.get(context)
            val lastFetchMs = sp2.getLong("configuration_fetch_last_ms", 0)
            // abs makes a timestamp in the future, for example after a clock change, count as
            // elapsed time rather than a negative value.
            val elapsed = abs(System.currentTimeMillis() - lastFetchMs)
            return elapsed > TimeUnit.HOURS.toMillis(3L)
        }

    /**
     * A null body counts as unchanged. With no cached copy, any non-null body counts as changed,
     * so the first successful fetch always stores and broadcasts.
     */
    private fun isConfigChanged(config: String?): Boolean {
        val sp = context.getSharedPreferences(CACHED_CONFIG_PREFS, Context.MODE_PRIVATE)
        val cachedConfig = sp.getString(KEY_RAW_CONFIG_JSON, null)
        if (config == null) {
            CLog.w(TAG, "received empty config")
            return false
        }

        if (cachedConfig != null && cachedConfig == config) {
            CLog.v(TAG, "cached config unchanged")
            return false
        }

        CLog.v(TAG, "cached config changed old=$cachedConfig new=$config")
        return true
    }

    /**
     * Clear the cached config, to be reloaded on the next fetch
     */
    internal fun clearCachedConfig() {
        val cachedConfigPrefs = context.getSharedPreferences(CACHED_CONFIG_PREFS, Context.MODE_PRIVATE)
        if (cachedConfigPrefs.contains(KEY_RAW_CONFIG_JSON)) {
            cachedConfigPrefs.edit().remove(KEY_RAW_CONFIG_JSON).apply()
            CLog.i(TAG, "Cleared cached config")
        }
        val sp = Sp.get(context)
        // Removing the success time makes isFetchDue true through the zero default.
        sp.edit().remove("configuration_fetch_last_ms").apply()
    }

    fun scheduleConfigFetch(
        isRepeating: Boolean,
        clearCachedConfig: Boolean
    ): EnqueuedWorkRequest {
        // Clearing before enqueueing means the next successful fetch finds no cached body and
        // treats its response as changed.
        if (clearCachedConfig) {
            clearCachedConfig()
        }

        return if (isRepeating) {
            scheduleRecurring(clearCachedConfig)
        } else {
            schedule(clearCachedConfig)
        }
    }

    private fun scheduleRecurring(clearCachedConfig: Boolean): EnqueuedWorkRequest {
        CLog.i(TAG, "scheduleRecurring. clearBeforeFetch=$clearCachedConfig")

        // Runs every 4 hours, which is longer than the 3-hour isFetchDue window, so each periodic
        // run finds a fetch due once RESTART_FLAG is set.
        val workRequestBuilder = PeriodicWorkRequest.Builder(
            ConfigFetchWorker::class.java, 4, TimeUnit.HOURS)

        // On retry, WorkManager doubles the delay from 30 s: 30, 60, 120 seconds, and so on.
        workRequestBuilder.setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL,
            30, TimeUnit.SECONDS
        )

        workRequestBuilder.addTag(WORKER_CONFIG_FETCHER)

        val hashM: HashMap<String, Any?> = HashMap()
        // The input data records whether this request is the periodic one, and the one-time path
        // stores false.
        hashM.put(CONFIG_FETCH_IS_REPEATING_KEY, true)

        val data = Data.Builder().putAll(hashM).build()
        data.toByteArray()
        workRequestBuilder.setInputData(data)

        // Only a connected network is required. The other arguments turn off the charging, idle,
        // battery, and storage requirements and set no content URI triggers.
        val constraints = Constraints(
            NetworkType.CONNECTED, false, false,
            false, false, -1, -1,
            LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
        )
        workRequestBuilder.setConstraints(constraints)

        val workRequest = workRequestBuilder.build()

        val workManager = WorkManagerImpl.getInstance(context)
        // REPLACE swaps any existing periodic job under this unique name for the new request, so
        // repeated calls keep a single periodic fetch.
        val operation = workManager.enqueueUniquePeriodicWork(
            WORKER_CONFIG_FETCHER,
            ExistingPeriodicWorkPolicy.REPLACE, workRequest
        )

        return EnqueuedWorkRequest(workRequest.id, operation)
    }

    private fun schedule(clearCachedConfig: Boolean): EnqueuedWorkRequest {
        CLog.i(TAG, "schedule. clearBeforeFetch=$clearCachedConfig")

        val workRequestBuilder = OneTimeWorkRequest.Builder(
            ConfigFetchWorker::class.java
        )

        workRequestBuilder.setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS
        )

        workRequestBuilder.addTag(WORKER_ONE_TIME_CONFIG_FETCHER)

        val hashM: HashMap<String, Any?> = HashMap()
        hashM.put(CONFIG_FETCH_IS_REPEATING_KEY, false)

        val data = Data.Builder().putAll(hashM).build()
        data.toByteArray()
        workRequestBuilder.setInputData(data)

        val constraints = Constraints(
            NetworkType.CONNECTED, false, false,
            false, false, -1, -1,
            LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
        )
        workRequestBuilder.setConstraints(constraints)

        val workRequest = workRequestBuilder.build()

        val workManager = WorkManagerImpl.getInstance(context)
        // KEEP leaves an already pending one-time fetch under this name in place instead of adding
        // another.
        val operation = workManager
            .enqueueUniqueWork(
                WORKER_ONE_TIME_CONFIG_FETCHER,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        return EnqueuedWorkRequest(workRequest.id, operation)
    }

    /**
     * Save the fetched raw config locally, or clear it when there is none
     */
    private fun cacheRawConfig(json: String?) {
        val sp = context.getSharedPreferences(CACHED_CONFIG_PREFS, Context.MODE_PRIVATE)
        if (json == null) {
            sp.edit().remove(KEY_RAW_CONFIG_JSON).apply()
            CLog.i(TAG, "Saved cached config (clear)")
        } else {
            sp.edit().putString(KEY_RAW_CONFIG_JSON, json).apply()
            CLog.i(TAG, "Saved cached config")
        }
    }

    companion object {
        private const val TAG = "ConfigFetcher"

        internal const val WORKER_CONFIG_FETCHER: String = "ConfigFetcher"
        private const val WORKER_ONE_TIME_CONFIG_FETCHER = "ConfigFetcher-once"

        private const val CACHED_CONFIG_PREFS = "cmt_sdk_cached_config"
        private const val KEY_RAW_CONFIG_JSON = "RAW_CONFIG_JSON"

        private var instance: ConfigFetcher? = null

        val CONFIG_FETCH_IS_REPEATING_KEY: String = "CONFIG_FETCH_IS_REPEATING_KEY"

        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): ConfigFetcher {
            // Created on the first call from the application context and SdkComponentImpl
            // dependencies. Later calls return it and ignore their context argument.
            var instance = instance
            if (instance == null) {
                instance = ConfigFetcher(context.applicationContext,
                    AppConfiguration.getConfiguration(context),
                    SdkComponentImpl.instance.sensorEngineUploadConfigProxy,
                    SdkComponentImpl.instance.sensorEngineSdkConfigRefresher,
                    SdkComponentImpl.instance.remoteConfigurationSink)
                Companion.instance = instance
            }
            return instance
        }
    }
}
