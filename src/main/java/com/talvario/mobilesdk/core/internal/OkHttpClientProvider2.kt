/*
 * Dagger factory for the OkHttpClient binding. Each get() takes a client from clientProvider and
 * returns whatever NetworkModule.validateClient gives back. create is the static entry point for
 * generated code.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient

/** Exposes the SDK's [OkHttpClient] as passed through [NetworkModule.validateClient]. */
class OkHttpClientProvider(private val clientProvider: Provider<OkHttpClient>) : Factory<OkHttpClient> {

    override fun get(): OkHttpClient = validateClient(clientProvider.get())

    companion object {
        @JvmStatic
        fun create(clientProvider: Provider<OkHttpClient>): OkHttpClientProvider =
            OkHttpClientProvider(clientProvider)

        @JvmStatic
        fun validateClient(client: OkHttpClient): OkHttpClient = NetworkModule.validateClient(client)
    }
}
