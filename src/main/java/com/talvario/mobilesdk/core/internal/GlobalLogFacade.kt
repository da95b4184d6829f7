/*
 * Gives the SDK one process-wide logger by forwarding each call unchanged to a single
 * LogDispatcher held by this object. Because the object is a singleton, its enabled flag and
 * registered loggers are shared by all callers. A setEnabled or setLogger call from anywhere
 * changes what every later log call reaches.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.logging.logger.Logger

internal object GlobalLogFacade : SdkLogger {
    /**
     * Created once, when the object is first used. Nothing here replaces it, so loggers registered
     * earlier stay in place.
     */
    private val delegate = LogDispatcher()

    override fun setLogger(logger: Logger) = delegate.setLogger(logger)

    override fun d(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) = delegate.d(logSource, message, callSiteInfo, e)

    override fun e(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) = delegate.e(logSource, message, callSiteInfo, e)

    override fun i(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) = delegate.i(logSource, message, callSiteInfo, e)

    override fun w(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) = delegate.w(logSource, message, callSiteInfo, e)

    override fun wtf(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) = delegate.wtf(logSource, message, callSiteInfo, e)

    override fun isEnabled(): Boolean = delegate.isEnabled()

    override fun setEnabled(enabled: Boolean) = delegate.setEnabled(enabled)
}
