/*
 * Clears the shared HTTP cache by delegating to OkHttpClientProvider with the given Context.
 */
package com.talvario.sdk

import android.content.Context

class OkHttpClientCacheClearerImpl(
    private val context: Context
) : OkHttpClientCacheClearer {
    override fun clearCache() {
        OkHttpClientProvider.clearHttpCache(context)
    }
}
