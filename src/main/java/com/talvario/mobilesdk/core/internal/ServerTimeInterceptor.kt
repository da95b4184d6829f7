/*
 * Lets each OkHttp response pass through unchanged and forwards its numeric X-Cmt-Timestamp header
 * to ElapsedTimeListener.
 */
package com.talvario.mobilesdk.core.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that publishes the X-Cmt-Timestamp response header to [ElapsedTimeListener].
 */
internal class ServerTimeInterceptor(
    private val serverTimePublisher: ElapsedTimeListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val serverTimeString = response.header(HEADER_TIMESTAMP)
        if (serverTimeString != null) {
            // For example, "12345" is published as 12345L, while "12.5" or an empty value parses
            // to null and is skipped.
            serverTimeString.toLongOrNull()?.let { timestamp ->
                serverTimePublisher.onElapsed(timestamp)
            }
        }
        return response
    }

    companion object {
        internal const val HEADER_TIMESTAMP = "X-Cmt-Timestamp"
    }
}
