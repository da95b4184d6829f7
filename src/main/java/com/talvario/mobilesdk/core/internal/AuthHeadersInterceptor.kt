/*
 * Adds the current session id as a header to every outgoing request and, when proceeding throws a
 * ServerError that marks the session as expired, retries with a newer session or clears the stored
 * one. intercept runs up to five attempts; proceedWithSession loads the session, sends the request
 * and returns null only to ask for another attempt. Session loading blocks the calling thread
 * through runBlocking, and a missing session raises NotAuthenticatedError.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import javax.inject.Provider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthHeadersInterceptor(private val sessionProvider: Provider<SessionManager>) : Interceptor {
    /**
     * Only the last attempt gets canRetry false, so it either returns a response or throws;
     * attempts one to four may yield null, and the error fallback is reached only if the last one
     * does not.
     */
    override fun intercept(chain: Interceptor.Chain) = (1..MAX_ATTEMPTS).firstNotNullOfOrNull { tryNumber ->
        proceedWithSession(chain, tryNumber < MAX_ATTEMPTS)
    } ?: error("Unexpected: last retry should succeed or throw")

    private fun proceedWithSession(chain: Interceptor.Chain, canRetry: Boolean): Response? {
        val sessionManager = sessionProvider.get()
        val session = sessionManager.requireSession()
        val mutatedRequest = chain.request().newBuilder()
            .header("X-Cmt-Session-id", session.sessionId)
            .build()
        return try {
            chain.proceed(mutatedRequest)
        } catch (exception: ServerError) {
            if (isSessionExpired(exception)) {
                // If the session was replaced meanwhile, retry with the new one instead of clearing it.
                if (canRetry && session.sessionId != sessionManager.requireSession().sessionId) {
                    return null
                }
                // Reached when retrying is not allowed or the session is still the one that
                // failed; other ServerErrors skip clearing and are simply rethrown.
                runBlocking { sessionManager.clearSession() }
            }
            throw exception
        }
    }

    private fun isSessionExpired(exception: ServerError): Boolean {
        return when (exception.httpErrorCode) {
            // Only a 400 with this detail code or a 401 with this message counts as expired; any
            // other status returns false.
            HTTP_BAD_REQUEST -> exception.details?.errorCode == 10
            HTTP_UNAUTHORIZED -> exception.details?.errorMessage == "AUTHENTICATION_FAILED"
            else -> false
        }
    }

    companion object {
        private const val MAX_ATTEMPTS = 5
    }

    private fun SessionManager.requireSession(): SessionToken {
        // Runs loadSession on the caller's thread; a null session becomes NotAuthenticatedError,
        // which propagates out of intercept.
        return runBlocking(EmptyCoroutineContext) { loadSession() } ?: throw NotAuthenticatedError()
    }
}
