package com.talvario.mobilesdk.core.internal

import okhttp3.OkHttpClient

class OkHttpClientProvider(
    private val clientProvider: ec.a_2<OkHttpClient>
) : pb.c_2<OkHttpClient> {

    override fun get(): OkHttpClient {
        return getClient()
    }

    fun getClient(): OkHttpClient {
        // A client is fetched from the wrapped provider on every call; nothing is cached here.
        val okHttpClient = clientProvider.get()
        return okHttpClient.checkClient()
    }

    companion object {
        @JvmStatic
        fun create(provider: ec.a_2<OkHttpClient>) = OkHttpClientProvider(provider)

        // The client is handed through unchanged.
        @JvmStatic
        fun OkHttpClient.checkClient(): OkHttpClient {
            return this
        }
    }
}
