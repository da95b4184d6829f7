/*
 * Turns each log call into a LogData tagged with an android.util.Log priority and hands it to
 * every registered Logger. All five level methods go through dispatch, and the enabled flag there
 * filters only debug entries. Loggers are only added, never removed. The enabled flag starts out
 * false, so debug output stays silent until setEnabled(true).
 */
package com.talvario.mobilesdk.core.internal

import android.util.Log
import com.talvario.mobilesdk.core.tminternal.logging.LogData
import com.talvario.mobilesdk.core.tminternal.logging.logger.Logger

internal class LogDispatcher : SdkLogger {
    /**
     * Being a set, registering the same Logger twice still delivers each entry to it once.
     */
    private val loggers = mutableSetOf<Logger>()

    // Debug entries are only forwarded while enabled; higher priorities always are
    private fun dispatch(data: LogData) {
        // Example with enabled false: d uses Log.DEBUG (3), and 3 > 3 fails, so the entry is
        // dropped. i uses Log.INFO (4), and 4 > 3 passes.
        if (isEnabled() || data.priority > Log.DEBUG) {
            loggers.forEach { it.log(data) }
        }
    }

    override fun d(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        dispatch(
            LogData(Log.DEBUG, logSource, message, callSiteInfo, e)
        )
    }

    override fun e(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        dispatch(
            LogData(Log.ERROR, logSource, message, callSiteInfo, e)
        )
    }

    override fun i(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        dispatch(
            LogData(Log.INFO, logSource, message, callSiteInfo, e)
        )
    }

    override fun w(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        dispatch(
            LogData(Log.WARN, logSource, message, callSiteInfo, e)
        )
    }

    override fun wtf(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        // wtf maps to Log.ASSERT, the highest priority, so it always passes the filter.
        dispatch(
            LogData(Log.ASSERT, logSource, message, callSiteInfo, e)
        )
    }

    private var enabled: Boolean = false

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setLogger(logger: Logger) {
        loggers.add(logger)
    }
}
