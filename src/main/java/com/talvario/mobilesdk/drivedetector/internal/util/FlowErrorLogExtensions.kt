package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Logs any exception thrown upstream with [message] and rethrows it.
 */
internal fun <T> Flow<T>.logAndRethrowExceptions(log: Logger, message: String): Flow<T> =
        catch {
            log.e(message, throwable = it)
            // Rethrowing keeps the failure visible downstream, because logging alone would swallow
            // it.
            throw it
        }
