package com.talvario.sdk.internal.util

import com.talvario.mobilesdk.core.tminternal.logging.LogIt

/**
 * Suppress [Throwable] and log it as an error, if there is any thrown error.
 */
internal suspend fun <T> suppressError(
    value: T,
    loggerTag: String,
    block: (value: T) -> Unit
) {
    try {
        block.invoke(value)
    } catch (t: Throwable) {
        // Only cancellation of this coroutine escapes; every other throwable is logged and
        // dropped.
        propagateCancellation(t)
        LogIt.e(
            logSource = loggerTag,
            message = "Suppressed error",
            throwable = t,
        )
    }
}
