/*
 * Wraps plain calls, suspend calls and flows in ApiLogger events: enter and return or emission on
 * success, and an error event for any throwable, which is then rethrown unchanged.
 */
package com.talvario.mobilesdk.core.tminternal.apilog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

inline fun <T> logged(logger: ApiLogger, name: String = logger.defaultName, args: Map<String, String> = emptyMap(), noinline valueFormatter: (T) -> String = logger.defaultFormatter(), block: () -> T): T {
    try {
        // logEnter sits inside the try, so an exception from the logger itself is also reported
        // through logError and rethrown.
        logger.logEnter(name, args)
        val result = block()
        logger.logReturn(name, args, result, valueFormatter)
        return result
    } catch (tr: Throwable) {
        logger.logError(name, args, tr)
        throw tr
    }
}

suspend fun <T> slogged(logger: ApiLogger, name: String = logger.defaultName, args: Map<String, String> = emptyMap(), valueFormatter: (T) -> String = logger.defaultFormatter(), block: suspend () -> T): T {
    try {
        logger.logEnter(name, args)
        val result = block()
        logger.logReturn(name, args, result, valueFormatter)
        return result
    } catch (tr: Throwable) {
        logger.logError(name, args, tr)
        throw tr
    }
}

fun <T> Flow<T>.logged(logger: ApiLogger, name: String = logger.defaultName, args: Map<String, String> = emptyMap(), valueFormatter: (T) -> String = logger.defaultFormatter()): Flow<T> {
    // onError wraps the onEach stage, so it reports upstream failures and exceptions thrown by
    // logEmission.
    return this
        .onEach<T> { logger.logEmission(name, args, it, valueFormatter) }
        .onError<T> { logger.logError(name, args, it) }
}

// Passes the upstream values through; on failure runs block and rethrows.
private fun <T> Flow<T>.onError(
    block: (Throwable) -> Unit,
): Flow<T> {
    return flow {
        try {
            // emit runs inside the try, so exceptions from downstream collectors also reach block
            // before being rethrown.
            collect {
                emit(it)
            }
        } catch (tr: Throwable) {
            block(tr)
            throw tr
        }
    }
}

const val REDACTED = "[REDACTED]"
