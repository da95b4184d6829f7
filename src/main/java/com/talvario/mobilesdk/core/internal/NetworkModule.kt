/*
 * Dagger module that assembles the OkHttp and Retrofit stack in layers. A base client adds
 * timeouts and the common headers. The InternalMarker client adds server-error handling on top of
 * it without auth. The RuntimeMarker client adds auth headers, server-error handling and
 * server-time tracking. ServerTimeSync is bound both as ServerSync and as ElapsedTimeListener.
 * Retrofit is built against the internal client and can be rebuilt around another one with
 * withClient.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.talvario.mobilesdk.core.tminternal.network.ServerSync
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
internal interface NetworkModule {
    @Binds
    fun createServerSync(serverSyncImpl: ServerTimeSync): ServerSync


    @Binds
    fun createDataSync(dataSync: ServerTimeSync): ElapsedTimeListener

    companion object {

        /**
         * Exposes the authenticated client as the unqualified OkHttpClient.
         */
        @Provides
        fun passThroughHttpClient(@RuntimeMarker client: OkHttpClient): OkHttpClient = client


        @Provides
        fun createCommonHeadersInterceptor(
            configuration: CmtCoreConfiguration,
            appInfoManager: AppInfoManager,
            customVersion: VersionProvider,
            localeInfo: DefaultValueSource,
        ): CommonHeadersInterceptor = CommonHeadersInterceptor(
            configuration,
            appInfoManager,
            customVersion,
            localeInfo
        )


        @Provides
        @QualifierMarker
        fun createBaseHttpClient(
            configuration: CmtCoreConfiguration,
            commonHeadersInterceptor: CommonHeadersInterceptor
        ): OkHttpClient {
            // Derives from the host's client when one is configured. newBuilder keeps that
            // client's connection pool and dispatcher and overrides its timeouts and retry
            // setting. The response cache is turned off.
            return (configuration.baseHttpClient ?: OkHttpClient())
                .newBuilder()
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(null)
                .addInterceptor(commonHeadersInterceptor)
                .build()
        }

        /**
         * Unauthenticated variant: base client plus ServerErrorInterceptor only.
         */
        @Provides
        @InternalMarker
        fun addServerErrorInterceptor(
            @QualifierMarker
            baseHttpClient: OkHttpClient,
            serverErrorInterceptor: ServerErrorInterceptor
        ) = baseHttpClient.newBuilder().addInterceptor(serverErrorInterceptor).build()

        @Provides
        fun createAuthHeadersInterceptor(
            sessionManager: Provider<SessionManager>,
        ): AuthHeadersInterceptor {
            return AuthHeadersInterceptor(sessionManager)
        }


        /**
         * Application interceptors run in the order they were added. A request passes
         * CommonHeaders (added by the base client), then auth, then server error, then server
         * time, and the response travels back in reverse order.
         */
        @Provides
        @RuntimeMarker
        fun createAuthenticatedHttpClient(
            @QualifierMarker
            baseHttpClient: OkHttpClient,
            authHeadersInterceptor: AuthHeadersInterceptor,
            serverErrorInterceptor: ServerErrorInterceptor,
            serverTimeInterceptor: ServerTimeInterceptor
        ): OkHttpClient {
            return baseHttpClient.newBuilder()
                .addInterceptor(authHeadersInterceptor)
                .addInterceptor(serverErrorInterceptor)
                .addInterceptor(serverTimeInterceptor)
                .build()
        }

        /**
         * Fields unknown to the models are skipped, and loosely formatted JSON is accepted instead
         * of failing deserialization.
         */
        fun createJson(): Json {
            return Json {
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
            // Retrofit rejects a base URL whose path does not end in '/'. A server URL like
            // ".../v1" therefore becomes ".../v1/".
            val baseUrl = StringSuffixUtil.ensureSuffix(configuration.serverUrl, '/')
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

        /**
         * Applied separately to the connect, read and write phases, so a slow call can take longer
         * than 10 seconds in total.
         */
        private const val DEFAULT_TIMEOUT_SECONDS = 10L
        private const val DEFAULT_CALL_TIMEOUT_SECONDS = 10L
    }
}
