package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object NetworkModule {
    fun createJson(): Json {
        return Json {
            // ignoreUnknownKeys stops new server fields from failing decoding. isLenient also
            // accepts relaxed JSON, such as unquoted strings.
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    /**
     * Builds the Retrofit instance for the configured server URL, using [client] for calls and
     * [json] for (de)serialization of `application/json` bodies.
     */
    @InternalMarker
    fun createRetrofit(configuration: CmtCoreConfiguration, @InternalMarker client: OkHttpClient, json: Json): Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/', so the configured server URL
        // is normalised first.
        val baseUrl = configuration.serverUrl.ensureSuffix('/')
        // Retrofit matches this media type to pick the kotlinx converter for request and response
        // bodies.
        val contentType = "application/json".toMediaType()

        return Retrofit.Builder()
            .callFactory(client)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }

    /** Hands the given client through unchanged. */
    fun validateClient(@RuntimeMarker client: OkHttpClient): OkHttpClient = client

    /** Rebuilds [retrofit] so that its calls go through [client]. */
    @RuntimeMarker
    fun withClient(@RuntimeMarker client: OkHttpClient, @InternalMarker retrofit: Retrofit): Retrofit =
        retrofit.newBuilder().callFactory(client).build()
}
