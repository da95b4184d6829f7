/*
 * Runs a block on a receiver and logs, instead of rethrowing, any Throwable it throws, after first
 * handing it to propagateCancellation.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation

internal suspend inline fun <T> T.suppressError(
    tag: String,
    block: T.() -> Unit,
) {
    try {
        block()
    } catch (e: Throwable) {
        e.propagateCancellation()
        LogIt.e(tag, "Suppressed error", throwable = e)
    }
}
