/*
 * A Dagger factory that takes an OkHttpClient from the injected Provider on each get call and
 * returns it through checkClient, which gives back the same instance.
 */
package com.talvario.mobilesdk.core.internal

import okhttp3.OkHttpClient

class OkHttpClientProvider(
    private val clientProvider: javax.inject.Provider<OkHttpClient>
) : dagger.internal.Factory<OkHttpClient> {

    override fun get(): OkHttpClient {
        return getClient()
    }

    fun getClient(): OkHttpClient {
        // The provider is asked again on every call, so whether instances are shared depends on
        // its binding.
        val okHttpClient = clientProvider.get()
        return okHttpClient.checkClient()
    }

    companion object {
        @JvmStatic
        fun create(provider: javax.inject.Provider<OkHttpClient>) = OkHttpClientProvider(provider)

        // The client is handed through unchanged.
        @JvmStatic
        fun OkHttpClient.checkClient(): OkHttpClient {
            return this
        }
    }
}
