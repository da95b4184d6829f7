/*
 * Wires authentication into the singleton graph. The manager interface resolves to its core
 * implementation, and two Retrofit service proxies are built from two differently qualified
 * Retrofit instances, so auth calls and session refresh calls can use separate clients.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AuthApiModule {

    @Binds
    @Singleton
    abstract fun provideAuthenticationManager(
        authManager: CoreAuthenticationManagerImpl
    ): AuthenticationManager

    companion object {
        @Provides
        @Singleton
        fun provideAuthApi(
            @InternalMarker
            retrofit: Retrofit,
        ): AuthApi =
            retrofit.create(AuthApi::class.java)

        @Provides
        @Singleton
        fun provideSdkApi(
            @RuntimeMarker
            retrofit: Retrofit,
        ): SessionRefreshService =
            retrofit.create(SessionRefreshService::class.java)
    }

}
