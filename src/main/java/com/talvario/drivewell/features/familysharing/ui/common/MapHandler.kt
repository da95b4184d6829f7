package com.talvario.drivewell.features.familysharing.ui.common

import androidx.collection.LruCache
import kotlinx.coroutines.channels.Channel

/**
 *  Handles the static map image cache per app lifetime
 *
 */
object MapHandler {

    /**
     * Counts entries, not bytes, because LruCache sizes each entry as one by default.
     */
    const val STATIC_MAP_CACHE_SIZE_ITEMS = 120

    /**
     * LRU cache of static map thumbnail images per app lifetime
     */
    var mCache: LruCache<Any, Any> = LruCache(STATIC_MAP_CACHE_SIZE_ITEMS)

    /**
     * Unbuffered rendezvous channel: each send suspends until a receiver takes the item.
     */
    val thumbnailRequests = Channel<Any>()
}
