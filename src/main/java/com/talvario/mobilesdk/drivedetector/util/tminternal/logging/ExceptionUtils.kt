package com.talvario.mobilesdk.drivedetector.util.tminternal.logging

import kotlinx.coroutines.isActive

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

// Squelch the handler here, once cancellation is detected.  Don't log it here.
// We need to propagate cancellation to the caller in case this function is part
// of a chain of suspend functions, but then the cancellation handling will occur at the
// appropriate level and will do the logging/reporting then.  Otherwise (we're not in a
// coroutine context that is being cancelled) we know we are handling the cancellation at the
// appropriate level.

suspend fun Throwable.propagateCancellation(
    block: (() -> Unit)? = null
) {
    // Rethrows only when this coroutine is itself cancelled; a CancellationException from other
    // work while this coroutine stays active is left to the caller.
    if (this is CancellationException && !coroutineContext.isActive) {
        // Runs before the rethrow, so callers can clean up.
        block?.invoke()
        throw this // it's a coroutines cancellation failure and we should propagate in order to
                   // ensure prompt cancellation
    }
}
