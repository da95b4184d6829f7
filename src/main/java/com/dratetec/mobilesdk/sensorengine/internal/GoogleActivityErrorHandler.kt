/*
 * Logs a stored throwable under the fixed tag GoogleActivityWrapper, with the given string as the
 * message, then rethrows it; handle never returns normally.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger

fun interface GoogleActivityErrorHandler {
    suspend fun handle(): Nothing
}

internal class GoogleActivityErrorHandlerImpl(
    private val error: Throwable,
    private val tag: String
) : GoogleActivityErrorHandler {
    override suspend fun handle(): Nothing {
        SharedLogger.e(
            tag = "GoogleActivityWrapper",
            message = tag,
            throwable = error
        )
        throw error
    }
}
