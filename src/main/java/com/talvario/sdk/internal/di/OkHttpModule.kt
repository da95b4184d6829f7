/*
 * Exposes the client held by the service configuration under the BaseOkHttpClient qualifier, so it
 * stays separate from the authenticated client that OneCmtCoreModule provides.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.types.ServiceConfiguration
import okhttp3.OkHttpClient

/**
 * Provides network components for dependency injection.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal interface OkHttpModule {

    companion object {
        @BaseOkHttpClient
        fun provideBaseOkHttpClient(
            serviceConfiguration: ServiceConfiguration
        ): OkHttpClient {
            return serviceConfiguration.baseOkHttpClient
        }
    }
}
