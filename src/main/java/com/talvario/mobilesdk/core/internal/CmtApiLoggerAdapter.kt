/*
 * Presents an ApiLogger through the CmtApiLogger interface by forwarding every call with its
 * arguments unchanged. No state is kept beyond the wrapped logger, and nothing is filtered or
 * reformatted here.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger

internal class CmtApiLoggerAdapter(
    private val apiLogger: ApiLogger,
) : CmtApiLogger {
    /**
     * Both defaults come from the wrapped logger, so callers get the same formatter and name as
     * direct ApiLogger users.
     */
    override fun <T> defaultFormatter(): (T) -> String = apiLogger.defaultFormatter()
    override fun getDefaultName(): String = apiLogger.defaultName

    override fun <T> logEmission(name: String, args: Map<String, String>, value: T, formatter: (T) -> String) {
        apiLogger.logEmission(name, args, value, formatter)
    }

    override fun logEnter(name: String, args: Map<String, String>) {
        apiLogger.logEnter(name, args)
    }

    override fun logError(name: String, args: Map<String, String>, throwable: Throwable) {
        apiLogger.logError(name, args, throwable)
    }

    override fun <T> logReturn(name: String, args: Map<String, String>, value: T, formatter: (T) -> String) {
        apiLogger.logReturn(name, args, value, formatter)
    }
}
