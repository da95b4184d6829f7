/*
 * Builds a ClearableLazy, taking the initializer last so callers can pass a trailing lambda.
 */
package com.talvario.mobilesdk.util.tminternal.util

internal fun <T> clearableLazy(
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    initializer: () -> T,
): ClearableLazy<T> = ClearableLazy(initializer, mode)
