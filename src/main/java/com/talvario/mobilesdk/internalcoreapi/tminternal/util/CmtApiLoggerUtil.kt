/*
 * Wraps plain calls, suspend calls and flows so a CmtApiLogger records entry, result or emissions,
 * and any thrown error, which is always rethrown unchanged.
 */
package com.talvario.mobilesdk.internalcoreapi.tminternal.util

import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

fun <T> logged(
  logger: CmtApiLogger,
  name: String = logger.defaultName,
  args: Map<String, String> = emptyMap(),
  valueFormatter: ((T) -> String)? = logger.defaultFormatter(),
  block: () -> T): T {
  try {
    logger.logEnter(name, args)
    // The result is logged before returning; a throw from logEnter, block or logReturn all reach
    // logError.
    return block().also { r -> logger.logReturn(name, args, r, valueFormatter) }
  } catch (e: Throwable) {
    logger.logError(name, args, e)
    throw e
  }
}

/** Reports any failure while collecting this flow to [onFailure], then rethrows it. */
private fun <T> Flow<T>.onError(onFailure: (Throwable) -> Unit): Flow<T> = flow {
  try {
    // Re-emits each upstream value, so a failure raised by downstream collectors through emit also
    // passes through this catch.
    this@onError.collect { emit(it) }
  } catch (e: Throwable) {
    onFailure(e)
    throw e
  }
}

suspend fun <T> slogged(
  logger: CmtApiLogger,
  name: String = logger.defaultName,
  args: Map<String, String> = emptyMap(),
  valueFormatter: ((T) -> String)? = logger.defaultFormatter(),
  block: suspend () -> T): T {
  try {
    logger.logEnter(name, args)
    return block().also { r -> logger.logReturn(name, args, r, valueFormatter) }
  } catch (e: Throwable) {
    logger.logError(name, args, e)
    throw e
  }
}

fun <T> Flow<T>.logged(
  logger: CmtApiLogger,
  name: String = logger.defaultName,
  args: Map<String, String> = emptyMap(),
  valueFormatter: ((T) -> String)? = logger.defaultFormatter()): Flow<T> {
  // No enter or return entry here: only each emission, then any upstream or logEmission failure,
  // is logged.
  return onEach { logger.logEmission(name, args, it, valueFormatter) }
    .onError { e -> logger.logError(name, args, e) }
}
