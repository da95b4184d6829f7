/*
 * Dagger-style factory whose get() builds a new AuthHeadersInterceptor each time, handing it the
 * SessionManager Provider itself rather than a resolved SessionManager.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import javax.inject.Provider

internal class AuthHeadersInterceptorProvider(private val sessionManager: Provider<SessionManager>) : Factory<AuthHeadersInterceptor> {
    /**
     * Nothing is cached, so repeated get() calls return distinct interceptors.
     */
    override fun get(): AuthHeadersInterceptor = provideAuthHeadersInterceptor()

    fun provideAuthHeadersInterceptor(): AuthHeadersInterceptor = createAuthHeadersInterceptor(sessionManager)

    companion object {
        fun create(sessionManager: Provider<SessionManager>): AuthHeadersInterceptorProvider {
            return AuthHeadersInterceptorProvider(sessionManager)
        }

        fun createAuthHeadersInterceptor(sessionManager: Provider<SessionManager>): AuthHeadersInterceptor {
            return AuthHeadersInterceptor(sessionManager)
        }
    }
}
