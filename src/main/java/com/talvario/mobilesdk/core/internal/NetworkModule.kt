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
import okhttp3.OkHttpClient

@Module
internal interface NetworkModule {
    @Binds
    fun createServerSync(serverSyncImpl: ServerSyncImpl): ServerSync


    @Binds
    fun createDataSync(dataSync: ServerSyncImpl): ElapsedTimeListener

    companion object {

        /**
         * A plain, unqualified OkHttpClient resolves to the authenticated client.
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
            // Builds on the app's own client when one is configured, so its other settings are
            // kept. Connect, read and write timeouts are each set to 10 s, and the response cache
            // is turned off.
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
         * This client has error handling but no auth headers. SdkRemoteConfigRepository uses it
         * when no user is logged in.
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


        @Provides
        @RuntimeMarker
        fun createAuthenticatedHttpClient(
            @QualifierMarker
            baseHttpClient: OkHttpClient,
            authHeadersInterceptor: AuthHeadersInterceptor,
            serverErrorInterceptor: ServerErrorInterceptor,
            serverTimeInterceptor: ServerTimeInterceptor
        ): OkHttpClient {
            // Application interceptors run in the order they are added. The common headers from
            // the base client run first, then auth, server error and server time.
            return baseHttpClient.newBuilder()
                .addInterceptor(authHeadersInterceptor)
                .addInterceptor(serverErrorInterceptor)
                .addInterceptor(serverTimeInterceptor)
                .build()
        }

        private const val DEFAULT_TIMEOUT_SECONDS = 10L
        private const val DEFAULT_CALL_TIMEOUT_SECONDS = 10L
    }
}
