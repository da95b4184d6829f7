/*
 * Stores one push-message analytics request as a JSON string under a single DataStore preferences
 * key. saveCache overwrites that entry, getCache reads it without removing it, popCache reads and
 * removes it, and deleteCache removes it. Both reads pass the raw string through decode.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsRequest
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsCacheService
import com.talvario.drivewell.features.cmtmessaging.push.util.PushConstants
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class PushAnalyticsCacheServiceImpl(
    @AppUserPreferences private val preferences: DataStore<Preferences>,
) : PushAnalyticsCacheService {

    override suspend fun deleteCache() {
        preferences.edit { preferences ->
            if (preferences.contains(PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY))
                preferences.remove(PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY)
        }
    }

    /**
     * Takes the first emission of the data flow, which is the current snapshot, and leaves the
     * stored entry in place.
     */
    override suspend fun getCache(): PushMessageAnalyticsRequest? {
        val cachedRequest =
            preferences.data.first()[PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY]
        return decode(cachedRequest)
    }

    /**
     * Null stays null. An empty or undecodable string yields a default PushMessageAnalyticsRequest.
     */
    private fun decode(cachedRequest: String?): PushMessageAnalyticsRequest? {
        return cachedRequest?.let { cachedRequestNotNull ->
            val default = PushMessageAnalyticsRequest()
            try {
                if (cachedRequestNotNull.isNotEmpty())
                    // Single quotes are replaced before parsing. The target type is nullable, so a
                    // stored JSON null also falls back to the default request.
                    json.decodeFromString<PushMessageAnalyticsRequest?>(cachedRequestNotNull.replaceSingleQuotes()) ?: default
                else default
            } catch (e: Exception) {
                // The log message includes the full raw cached string.
                CLog.e("SerializationError", "Unable to decode json string: $cachedRequestNotNull", e)
                default
            }
        }
    }

    override suspend fun popCache(): PushMessageAnalyticsRequest? {
        var cachedRequest: String? = null
        // The read and the removal happen inside one edit transaction, so the returned request is
        // exactly the value that was removed. The value is captured in a local var because edit's
        // lambda returns nothing useful for it.
        preferences.edit { preferences ->
            cachedRequest = preferences[PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY]
            if (preferences.contains(PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY))
                preferences.remove(PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY)
        }
        return decode(cachedRequest)
    }

    /**
     * If encoding fails, the error is logged and no write happens, so any previously cached
     * request stays unchanged.
     */
    override suspend fun saveCache(request: PushMessageAnalyticsRequest) {
        (try {
            json.encodeToString(request)
        } catch (e: Exception) {
            CLog.e("SerializationError", "Unable to encode data to json string: $request", e)
            null
        })?.let { stringData ->
            preferences.edit { preferences ->
                preferences[PushConstants.PUSH_ANALYTICS_CACHE_PREF_KEY] = stringData
            }
        }
    }

    companion object {
        private const val TAG = "PushAnalyticsCacheServiceImpl"
    }
}
