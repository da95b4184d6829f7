/*
 * Writes function call traces to LogIt under one fixed tag, covering entry, return, emission and
 * failure. Every record carries the function name as a function_name argument merged into the
 * caller's args. Return and emission records also add the formatted value under "@", and they are
 * skipped when no formatter is given. Cancellations are logged at info level as CANCELLED, and
 * other throwables at error level together with the throwable.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import java.util.concurrent.CancellationException

internal class TaggedApiLogger(private val tag: String) : ApiLogger {
    override fun getDefaultName() = "?"

    override fun <T> defaultFormatter(): (T) -> String {
        return { value -> stringify(value) }
    }

    override fun <T> logEmission(
        name: String,
        args: Map<String, String>,
        value: T,
        itemFormatter: ((T) -> String)?,
    ) {
        emitLog(value, name, args, itemFormatter, "@")
    }

    override fun logEnter(name: String, args: Map<String, String>) {
        LogIt.i(tag, "$name >", withFunctionName(name, args))
    }

    override fun logError(name: String, args: Map<String, String>, throwable: Throwable) {
        val finalArgs = withFunctionName(name, args)
        when (throwable) {
            is CancellationException -> LogIt.i(tag, "$name CANCELLED", finalArgs)
            else -> LogIt.e(tag, "$name FAILED", finalArgs, throwable)
        }
    }

    override fun <T> logReturn(
        name: String,
        args: Map<String, String>,
        value: T,
        returnFormatter: ((T) -> String)?,
    ) {
        emitLog(value, name, args, returnFormatter, "<")
    }

    private fun <T> emitLog(
        value: T,
        name: String,
        args: Map<String, String>,
        formatter: ((T) -> String)?,
        label: String,
    ) {
        if (formatter != null) {
            val formatted = formatter(value)
            val finalArgs = mergeArgs(name, formatted, args)
            LogIt.i(tag, "$name $label", finalArgs)
        }
    }

    /**
     * Unit becomes an empty string and null becomes "(null)", so a Unit-returning call logs an
     * empty "@" value.
     */
    private fun stringify(value: Any?): String = when (value) {
        null -> "(null)"
        is Unit -> ""
        else -> value.toString()
    }

    /**
     * Later entries win in a map plus, so function_name and "@" replace any caller args with the
     * same keys.
     */
    private fun mergeArgs(
        name: String,
        formatted: String,
        args: Map<String, String>,
    ) = args + listOf("function_name" to name, "@" to formatted)

    private fun withFunctionName(
        name: String,
        args: Map<String, String>,
    ) = args + ("function_name" to name)
}
