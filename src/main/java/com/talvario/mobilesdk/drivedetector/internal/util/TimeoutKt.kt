package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration

/**
 * Starts a timeout in the current scope.  The timeout will be run until the timeout expires or
 * both one of the following occurs:
 * - You restart the timeout by calling [Timeout.restart], or
 * - You cancel the timeout by calling [Timeout.cancel]
 *
 * If the timeout is cancelled without subsequent restarts, the timeout block will never run
 * and the launched coroutine will never finish.
 *
 * @param block the lambda that will be run if and when the timeout fires
 * @return a [Timeout] that should be used to cancel or restart the timeout.
 */
internal fun CoroutineScope.launchTimeout(block: suspend () -> Unit): Timeout {
    // Timeout uses the implementation of `collectLatest` in `Flow`
    val timeout = Timeout(block)
    // The channel is never closed, so this job lasts until the scope is cancelled.
    launch { timeout.run() }
    // Calls made before run starts stay buffered in the channel.
    return timeout
}

// restarts the timeout with the longest of the given non-null timeouts,
// or with a zero timeout if none of them is set
internal fun Timeout.restartLongest(
    reason: String,
    logger: Logger,
    timeouts: List<Pair<String, Duration?>>,
) {

    val activeTimeouts = timeouts.filter { it.second != null }

    // An empty or all-null list gives zero, so block runs almost immediately.
    val maxTimeout = activeTimeouts.mapNotNull { it.second }
        .maxOrNull() ?: Duration.ZERO

    logger.i(
        "Restarting timeout", mapOf(
            "newTimeout" to maxTimeout.toString(),
            "restartReason" to reason,
            "activeTimeouts" to activeTimeouts.joinToString {
                it.first
            },
        )
    )

    // Replaces any timer still pending.
    restart(maxTimeout)
}
