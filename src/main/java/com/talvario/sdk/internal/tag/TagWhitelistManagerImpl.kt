/*
 * Stores a tag MAC whitelist and an enabled flag in shared preferences, and records both as a
 * TagWhitelistTuple whenever either one actually changes. Entries are stored lowercased so lookups
 * ignore case, and the setters neither write nor log when the new value equals the stored one.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.TagWhitelistTuple

class TagWhitelistManagerImpl(
    @SpSharedPreferences private val sharedPreferences: SharedPreferences,
    private val tupleWriter: TupleWriter,
) : TagWhitelistManager {
    /**
     * The lock is held only for the read; a missing key gives the empty default, and a null result
     * also becomes empty.
     */
    override fun getTagWhitelist(): Set<String> = synchronized(this) {
        sharedPreferences.getStringSet(TAG_WHITELIST_KEY, emptySet())
    } ?: emptySet()

    /**
     * This matches because setTagWhitelist lowercases every stored entry.
     */
    @Synchronized
    override fun isInWhiteList(tagMacAddress: String): Boolean =
        getTagWhitelist().contains(tagMacAddress.lowercase())

    @Synchronized
    override fun isWhiteListEnabled(): Boolean =
        sharedPreferences.getBoolean(IS_TAG_WHITELIST_ENABLED_KEY, false)

    override fun logWhiteListToTicks() {
        CLog.v(TAG, "logWhiteListToTicks")
        tupleWriter.record(TagWhitelistTuple(getTagWhitelist(), isWhiteListEnabled()))
    }

    @Synchronized
    override fun setTagWhitelist(whitelist: Set<String?>) {
        // Drops nulls and folds case, e.g. {"AA:BB", "aa:bb", null} becomes {"aa:bb"}, so the
        // no-change check below ignores case differences.
        val newWhitelist = whitelist.mapNotNull { it?.lowercase() }.toSet()
        if (newWhitelist == getTagWhitelist()) {
            CLog.v(TAG, "setTagWhitelist: no change")
            return
        }
        val isEnabled = isWhiteListEnabled()
        CLog.i(TAG, "setTagWhitelist $newWhitelist isEnabled=$isEnabled")
        val editor = sharedPreferences.edit()
        editor.putStringSet(
            TAG_WHITELIST_KEY, newWhitelist
        )
        // apply updates the in-memory preferences at once, so the log call sees the new set before
        // the disk write finishes.
        editor.apply()
        logWhiteListToTicks()
    }

    @Synchronized
    override fun setWhiteListEnabled(enabled: Boolean) {
        val currentEnabled = isWhiteListEnabled()
        if (currentEnabled == enabled) {
            CLog.v(TAG, "setWhiteListEnabled already $enabled")
            return
        }
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_TAG_WHITELIST_ENABLED_KEY, enabled)
        editor.apply()
        CLog.i(TAG, "setWhiteListEnabled: change $currentEnabled->$enabled")
        logWhiteListToTicks()
    }

    companion object {
        private const val TAG = "TagWhitelistManager"
        private const val TAG_WHITELIST_KEY = "TAG_WHITELIST_KEY"
        private const val IS_TAG_WHITELIST_ENABLED_KEY = "IS_TAG_WHITELIST_ENABLED_KEY"
    }
}
