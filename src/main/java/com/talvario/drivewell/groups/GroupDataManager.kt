/*
 * Keeps parsed responses in memory, keyed by a string, each stored with the time it was set.
 * Writers call setValue, which stamps the item with the given or current time. Readers either take
 * the item whatever its age, or pass a maximum age so that stale entries count as absent. Entries
 * leave the map only through the clearCache methods.
 */
package com.talvario.drivewell.groups

import com.talvario.drivewell.types.groups.SerializableToJSON

import java.util.Collections
import java.util.LinkedHashMap

open class GroupDataManager {
    private val lastUrlResponseCacheMap: MutableMap<String, Timestamped?>

    constructor() {
        // The synchronized wrapper keeps single get, put, remove and clear calls from different
        // threads from corrupting the map.
        lastUrlResponseCacheMap = Collections.synchronizedMap(LinkedHashMap())
    }

    fun clearCache(cacheKey: String) {
        lastUrlResponseCacheMap.remove(cacheKey)
    }

    fun <T : SerializableToJSON> getValue(cacheKey: String): T? {
        val jsonItem = lastUrlResponseCacheMap[cacheKey]?.item
        if (jsonItem != null) {
            @Suppress("UNCHECKED_CAST")
            return jsonItem as T
        }
        return null
    }

    fun <T : SerializableToJSON> setValue(cacheKey: String, newItem: T): T? {
        return setValue(cacheKey, newItem, System.currentTimeMillis())
    }

    fun clearCache() {
        lastUrlResponseCacheMap.clear()
    }

    fun <T : SerializableToJSON> getValue(
        cacheKey: String,
        lastFetchedMs: Long
    ): T? {
        return getValue(cacheKey, lastFetchedMs, System.currentTimeMillis())
    }

    fun <T : SerializableToJSON> setValue(
        cacheKey: String,
        newItem: T,
        lastUpdateTs: Long
    ): T? {
        lastUrlResponseCacheMap[cacheKey] = Timestamped(newItem, lastUpdateTs)
        return newItem
    }

    fun <T : SerializableToJSON> getValue(
        cacheKey: String,
        lastFetchedMs: Long,
        now: Long
    ): T? {
        val t = lastUrlResponseCacheMap[cacheKey]
        // A zero lifetime always misses. Example: an item set at 1000 and read at 5000 is 4000
        // old, so a lifetime of 4000 hits and a lifetime of 3999 misses.
        if (lastFetchedMs != 0L && t != null && (now - t.lastUpdatedTS <= lastFetchedMs)) {
            val jsonItem = t.item
            if (jsonItem != null) {
                @Suppress("UNCHECKED_CAST")
                return jsonItem as T
            }
        }
        return null
    }
}
