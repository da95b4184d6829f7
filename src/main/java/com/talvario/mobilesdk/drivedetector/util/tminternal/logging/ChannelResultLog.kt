/*
 * Extension helpers that log a debug entry when a channel send result is a failure, recording
 * whether the channel was closed and attaching any exception; statsdIfFailed does the same by
 * delegating to logIfFailed.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.logging

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

import kotlinx.coroutines.channels.ChannelResult

fun <T> ChannelResult<T>.logIfFailed(
    log: Logger,
    what: String
) {
    val isFailure = this.isFailure
    // Successful results log nothing; a failure without a cause passes a null throwable.
    if (isFailure) {
        log.d(
            logSource = "$what: channel send failed",
            callSiteInfo = mapOf(
                "isFailure" to isFailure.toString(),
                "isClosed" to isClosed.toString(),
            ),
            throwable = exceptionOrNull(),
        )
    }
}

fun <T> ChannelResult<T>.statsdIfFailed(
    log: Logger,
    what: String
) {
    logIfFailed(log, what)
}
