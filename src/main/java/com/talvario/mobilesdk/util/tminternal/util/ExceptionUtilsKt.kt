/*
 * Rethrows a CancellationException, after running onCancel, only when the calling coroutine is no
 * longer active; any other throwable, or null, yields Unit.
 */
package com.talvario.mobilesdk.util.tminternal.util

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive

internal suspend fun Throwable?.propagateCancellation(onCancel: (() -> Unit)? = null) =
    (this as? CancellationException)
        ?.takeIf { !coroutineContext.isActive }
        ?.also { onCancel?.invoke() }
        ?.let { throw it }
        ?: Unit
