package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Provides network dependencies for the crash module.
 */
internal object CrashNetworkModule {

    /**
     * Builds and returns the [Json] instance used for serialization
     */
    fun createJson(): Json {
        return Json {
            // Responses with fields this module does not model still decode instead of failing.
            ignoreUnknownKeys = true
            // Accepts relaxed JSON, such as unquoted keys and string values.
            isLenient = true
        }
    }

    /**
     * Builds and returns a [Retrofit] instance pointed at the crash assist base URL
     *
     * @param configuration provides the crash assist base URL
     * @param okHttpClient provides the okhttp instance to be used by the retrofit instance
     * @param json json serialization library
     */
    fun createRetrofit(
        configuration: CmtCrashConfiguration,
        okHttpClient: OkHttpClient,
        json: Json,
    ): Retrofit {
        // Retrofit's baseUrl throws IllegalArgumentException when the URL path does not end in
        // '/', so the configured URL gets a trailing slash first.
        val baseUrl: String = StringSuffixKt.ensureSuffix(configuration.crashAssistBaseUrl, '/')
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType())
            )
            .build()
    }
}
