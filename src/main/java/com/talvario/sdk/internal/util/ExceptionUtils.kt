package com.talvario.sdk.internal.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * Any other error, or a CancellationException while this coroutine is still active, returns
 * normally for the caller to handle.
 */
internal suspend fun propagateCancellation(e: Throwable, onCancellation: (() -> Unit)? = null) {
    if (e is CancellationException) {
        // Rethrow only when the calling coroutine itself is no longer active.
        if (!currentCoroutineContext().isActive) {
            onCancellation?.invoke()
            throw e
        }
    }
}
