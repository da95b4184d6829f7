/*
 * Lets other SDK modules depend only on CmtApiLogger. Each adapter forwards every call unchanged
 * to the core ApiLogger it wraps.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory

/**
 * Hands the core's tagged API loggers to the other SDK modules as [CmtApiLogger].
 */
internal class ApiLoggerFactoryImpl(
    private val apiLoggerFactory: ApiLoggerFactory,
) : CmtApiLoggerFactory {
    /**
     * Each call wraps whatever createLogger returns for the tag in a new Adapter; no adapter is
     * kept per tag.
     */
    override fun create(tag: String): CmtApiLogger = Adapter(apiLoggerFactory.createLogger(tag))

    private class Adapter(private val logger: ApiLogger) : CmtApiLogger {
        override fun logEnter(functionName: String, params: Map<String, String>) =
            logger.logEnter(functionName, params)

        // The result and its formatter pass through untouched, so turning the result into text is
        // left to the wrapped logger.
        override fun <T> logReturn(functionName: String, requestParams: Map<String, String>, result: T, resultFormatter: (T) -> String) =
            logger.logReturn(functionName, requestParams, result, resultFormatter)

        override fun <T> logEmission(functionName: String, requestParams: Map<String, String>, emitted: T, emittedFormatter: (T) -> String) =
            logger.logEmission(functionName, requestParams, emitted, emittedFormatter)

        override fun logError(functionName: String, params: Map<String, String>, error: Throwable) =
            logger.logError(functionName, params, error)

        // T is inferred where this is called; the adapter only relays the wrapped logger's
        // formatter for that type.
        override fun <T> defaultFormatter(): (T) -> String = logger.defaultFormatter()

        // Reads the wrapped logger's defaultName property on every call.
        override fun getDefaultName(): String = logger.defaultName
    }
}
