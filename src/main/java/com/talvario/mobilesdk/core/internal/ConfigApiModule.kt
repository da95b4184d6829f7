/*
 * Prepares Retrofit for ConfigApi: createRetrofit returns an unbuilt builder with the server base
 * URL and a kotlinx JSON converter, which the caller builds and hands to createApi.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal object ConfigApiModule {
    fun createRetrofit(configuration: CmtCoreConfiguration, json: Json): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(configuration.serverUrl.appendSlashIfMissing())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
    }

    fun createApi(retrofit: Retrofit): ConfigApi {
        return retrofit.create(ConfigApi::class.java)
    }

    private fun String.appendSlashIfMissing(): String {
        // Retrofit rejects base URLs without a trailing slash, so "api/v1" becomes "api/v1/"; an
        // empty serverUrl makes last() throw NoSuchElementException.
        return if (last() == '/') this else "$this/"
    }
}
