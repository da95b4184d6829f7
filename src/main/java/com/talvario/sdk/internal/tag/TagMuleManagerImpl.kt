/*
 * Decides whether a mule tag connection may proceed, and records per-day usage in
 * SharedPreferences as Gson JSON. Two records are kept: a map from tag address to last-connect
 * timestamp for the current day, and the bytes downloaded on the current day. Each public method
 * reloads the records from prefs, so there is no in-memory cache. onTagConnected and
 * onEndTagConnection write the records that getMuleConnectionDecision, isMuleTag and
 * getMuleDailyTotals later read. Records stamped with an older day index count as empty. A stored
 * value that fails to parse, or that equals the no-arg default instance, is blanked and replaced
 * with a fresh record for today.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import androidx.core.content.edit
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.types.MuleBytesPerDay
import com.talvario.sdk.internal.types.MuleDailyTotals
import com.talvario.sdk.internal.types.MuleLastConnectMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class TagMuleManagerImpl(
    @SpSharedPreferences private val prefs: SharedPreferences,
    private val internalConfig: InternalConfiguration,
    private val gson: Gson
) : TagMuleManager {

    /**
     * A tag is eligible when the stored map is from another day or enough time has passed since
     * its last connect. An unknown address reads as ts = 0, so now - 0 is normally far past the
     * limit. Example: with a limit of 3_600_000, a last connect at 1_000 and now = 3_601_000, the
     * difference is exactly 3_600_000, so the tag is eligible.
     */
    private fun isEligibleForMuling(mac: String): Boolean {
        val map = loadLastConnectMap()
        val day = currentDayIndex()
        val ts = map.mac2ts[mac] ?: 0L
        val eligible: Boolean
        // The whole map belongs to a previous day, so every timestamp in it is ignored.
        if (map.dayIndex != day) {
            eligible = true
        } else {
            CLog.v(TAG, "hasTimeElapsedSinceLastMuling $mac lastConnectTs=$ts")
            eligible = Clock.now() - ts >= internalConfig.muleIgnoreReconnectMs
            // This implementation opts for a sliding window approach
            // where we do not count hour-of-day, just the difference
        }
        // Logs only when a recorded timestamp has expired, not for tags that were never seen.
        if (eligible && ts != 0L) CLog.i(TAG, "Time expired. Removing mule tag $mac from ignore list")
        return eligible
    }

    /**
     * Divides now by the number of milliseconds in a day, so the index changes each time now
     * crosses a multiple of 86_400_000. For example, 172_800_001 gives day 2.
     */
    private fun currentDayIndex(): Int =
        (Clock.now() / 86_400_000L).toInt()

    /**
     * Muling counts as enabled if either the foreground or the background-restricted mode is on.
     */
    private fun isMuleFeatureEnabled(): Boolean =
        internalConfig.isTagMuleBackgroundRestrictedEnabled || internalConfig.isTagMuleModeEnabled

    /**
     * An empty or missing string skips parsing. A malformed or default-valued record is blanked in
     * prefs and replaced by zero bytes for today.
     */
    private fun loadBytesPerDay(): MuleBytesPerDay {
        val json = prefs.getString(KEY_MULE_BYTES_PER_DAY, "")
        if (!json.isNullOrEmpty())
            try {
                val restored: MuleBytesPerDay =
                    gson.fromJson(json, object : TypeToken<MuleBytesPerDay>() {}.type)
                // A parsed record equal to a default-constructed one is treated as corrupted
                // rather than used.
                if (restored != MuleBytesPerDay())
                    return restored

                // Existing bytes per day is corrupted but valid json, resetting state
                CLog.w(
                    TAG,
                    "Existing bytes per day is corrupted but valid json: $json, " +
                        "resetting state"
                )
                prefs.edit {
                    putString(KEY_MULE_BYTES_PER_DAY, "")
                }
            } catch (e: JsonSyntaxException) {
                // "Invalid json, resetting state"
                CLog.e(TAG, "Failed to parse bytes per day $json", e)
                prefs.edit {
                    putString(KEY_MULE_BYTES_PER_DAY, "")
                }
            }
        return MuleBytesPerDay(currentDayIndex(), 0L)
    }

    /**
     * Follows the same load and reset rules as loadBytesPerDay, here for the address-to-timestamp
     * map.
     */
    private fun loadLastConnectMap(): MuleLastConnectMap {
        val json = prefs.getString(KEY_MULE_LAST_CONNECT_MAP, "")
        if (!json.isNullOrEmpty())
            try {
                val restored: MuleLastConnectMap =
                    gson.fromJson(json, object : TypeToken<MuleLastConnectMap>() {}.type)
                if (restored != MuleLastConnectMap()) {
                    return restored
                }

                // Existing last connect map is corrupted but valid json, resetting it
                CLog.w(
                    TAG,
                    "Existing last connect map is corrupted but valid json: $json, " +
                        "resetting it"
                )
                prefs.edit {
                    putString(KEY_MULE_LAST_CONNECT_MAP, "")
                }
            } catch (e: JsonSyntaxException) {
                // "Invalid json, resetting state"
                CLog.e(TAG, "Failed to parse last connect map $json", e)
                prefs.edit {
                    putString(KEY_MULE_LAST_CONNECT_MAP, "")
                }
            }
        // The fallback is a fresh, empty, mutable map stamped with today, so callers can add
        // entries and save it.
        return MuleLastConnectMap(currentDayIndex(), LinkedHashMap<String, Long>())
    }

    /**
     * Checks run in a fixed order, and the first failure wins with delayMs = -1. The order is mode
     * disabled for this foreground or background context, then the tag still in its ignore window,
     * then the daily byte quota used up. Only when all pass is the configured delay returned,
     * mapped to a reason by its sign.
     */
    override fun getMuleConnectionDecision(
        tagMacAddress: String, isBackground: Boolean
    ): MuleConnectionDecision {
        val delayReason: MuleDelayReason
        val delayMs: Long

        if (isBackground && !internalConfig.isTagMuleBackgroundRestrictedEnabled) {
            delayMs = -1
            delayReason = MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED
        } else if (!isBackground && !internalConfig.isTagMuleModeEnabled) {
            delayMs = -1
            delayReason = MuleDelayReason.MULE_MODE_DISABLED
        } else if (!isEligibleForMuling(tagMacAddress)) {
            delayMs = -1
            delayReason = MuleDelayReason.IN_IGNORE_LIST
        } else if (!isDailyByteQuotaAvailable()) { // Check quota before allowing connection
            delayMs = -1
            delayReason = MuleDelayReason.DAILY_BYTE_LIMIT_REACHED
        } else {
            // A configured negative delay is reported with the same "disabled" reasons as the mode
            // checks above.
            delayMs = internalConfig.tagConnectionDelayMuleModeMs

            if (delayMs < 0) {
                delayReason = if (isBackground) {
                    MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED
                } else {
                    MuleDelayReason.MULE_MODE_DISABLED
                }
            } else if (delayMs == 0L) {
                delayReason = if (isBackground) {
                    MuleDelayReason.NO_DELAY_BG
                } else {
                    MuleDelayReason.NO_DELAY_STD
                }
            } else {
                delayReason = MuleDelayReason.DELAY
            }
        }
        return MuleConnectionDecision(delayMs, delayReason)
    }

    override fun getMuleDailyTotals(): MuleDailyTotals {
        val today = currentDayIndex()
        val stored = loadBytesPerDay()
        // If stored.dayIndex != today, they are from a previous day.
        val currentDayBytes = if (stored.dayIndex == today) stored.bytesDownloaded else 0L
        // Returns today's bytes together with the configured daily maximum.
        return MuleDailyTotals(currentDayBytes, internalConfig.muleMaxBytesPerDay)
    }

    override fun isMuleTag(tagMacAddress: String): Boolean {
        if (!isMuleFeatureEnabled()) return false
        // Membership is checked on the stored map as it stands, without comparing its dayIndex to
        // today.
        return loadLastConnectMap().mac2ts.containsKey(tagMacAddress)
    }

    /**
     * Adds to today's total, or starts a new total if the stored record is from another day. This
     * runs even when the mule feature is disabled.
     */
    override fun onEndTagConnection(totalBytesDownloaded: Long) {
        val today = currentDayIndex()
        val storedData = loadBytesPerDay()
        val updatedData: MuleBytesPerDay
        if (storedData.dayIndex == today) {
            CLog.v(TAG, "onEndTagConnection: using same day=$today " +
                    "bytesDownloaded=$totalBytesDownloaded")
            updatedData = MuleBytesPerDay(today, storedData.bytesDownloaded + totalBytesDownloaded)
        } else {
            CLog.i(TAG, "onEndTagConnection: starting new day=$today " +
                    "bytesDownloaded=$totalBytesDownloaded")
            updatedData = MuleBytesPerDay(today, totalBytesDownloaded)
        }

        saveBytesPerDay(updatedData)
    }

    /**
     * Records mule connections for the ignore window and drops a tag that has connected as a
     * non-mule. Nothing is written when the feature is off.
     */
    override fun onTagConnected(tagMacAddress: String, isMule: Boolean) {
        if (!isMuleFeatureEnabled()) {
            return
        }
        val dayIndex = currentDayIndex()
        var map = loadLastConnectMap()
        // A new day discards every earlier timestamp, which makes all tags eligible again.
        if (map.dayIndex != dayIndex) {
            map = MuleLastConnectMap(dayIndex)
        }
        if (isMule) {
            CLog.v(TAG, "onTagConnected saving mule connection timestamp")
            map.mac2ts[tagMacAddress] = Clock.now()
            saveLastConnectMap(map)
        } else if (map.mac2ts.remove(tagMacAddress) != null) {
            CLog.w(TAG, "onTagConnected: mule tag became non-mule tag")
            saveLastConnectMap(map)
        }
    }

    private fun isDailyByteQuotaAvailable(): Boolean {
        // A limit of zero or less means no daily cap.
        if (internalConfig.muleMaxBytesPerDay <= 0) return true

        val today = currentDayIndex()
        val storedData = loadBytesPerDay()

        return if (storedData.dayIndex != today) {
            true
        } else {
            // The comparison is strict, and no check is made before a transfer. Example: with a
            // limit of 1000 and 999 stored, the quota is available; after 500 more bytes the total
            // is 1499 and later checks fail.
            storedData.bytesDownloaded < internalConfig.muleMaxBytesPerDay
        }
    }

    private fun saveLastConnectMap(map: MuleLastConnectMap) {
        prefs.edit {
            putString(KEY_MULE_LAST_CONNECT_MAP, gson.toJson(map))
        }
    }

    private fun saveBytesPerDay(data: MuleBytesPerDay) {
        prefs.edit {
            putString(KEY_MULE_BYTES_PER_DAY, gson.toJson(data))
        }
    }

    companion object {
        private const val TAG = "TagMuleManager"
        /**
         * SharedPreferences keys for the two JSON records.
         */
        private const val KEY_MULE_BYTES_PER_DAY = "mule_bytes_per_day"
        private const val KEY_MULE_LAST_CONNECT_MAP = "mule_last_connect_map"
    }
}
