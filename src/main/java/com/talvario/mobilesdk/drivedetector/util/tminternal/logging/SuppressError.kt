package com.talvario.mobilesdk.drivedetector.util.tminternal.logging

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

// Run the block on the receiver; log an unexpected error and rethrow it

suspend inline fun <T> T.logAndRethrowError(
    logger: Logger,
    block: (T) -> Unit
) =
    try {
        block(this)
    } catch (t: Throwable) {
        // Cancellation of this coroutine is rethrown before logging, so it is never reported as an
        // error.
        t.propagateCancellation()
        logger.e("Unhandled error", throwable = t)
        throw t
    }

// Run the block on the receiver; log an unexpected error, but suppress it

suspend inline fun <T> T.suppressError(
    logger: Logger,
    block: (T) -> Unit
) =
    try {
        block(this)
    } catch (t: Throwable) {
        t.propagateCancellation()
        // Any other error stops here and is not rethrown.
        logger.e("Suppressed error", throwable = t)
    }
