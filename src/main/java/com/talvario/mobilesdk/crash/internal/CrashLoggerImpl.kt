/*
 * Process-wide singleton logger that forwards every call, unchanged, to a single private
 * CompositeLogger. Loggers added through attachLogger are handed to that composite, so all callers
 * of this object share the same set. Log calls made before any logger is attached still go to the
 * composite.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger

public object CrashLoggerImpl : CrashLogger {

    /**
     * Created once with the object and never replaced, so attached loggers stay for the life of
     * the process.
     */
    private val delegate = CompositeLogger()

    override fun attachLogger(cmtLogger: CmtLogger) {
        delegate.attachLogger(cmtLogger)
    }

    override fun d(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        delegate.d(logSource, message, callSiteInfo, e)
    }

    override fun e(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        delegate.e(logSource, message, callSiteInfo, e)
    }

    override fun i(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        delegate.i(logSource, message, callSiteInfo, e)
    }

    override fun w(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        delegate.w(logSource, message, callSiteInfo, e)
    }

    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        delegate.wtf(logSource, message, callSiteInfo, e)
    }

    /**
     * Passed straight through; this object keeps no buffer of its own.
     */
    override fun flushLog() {
        delegate.flushLog()
    }
}
