package com.talvario.sdk

/**
 * Empties the HTTP cache of the SDK's client.
 */
interface OkHttpClientCacheClearer {
    fun clearCache()
}
