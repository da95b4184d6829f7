/*
 * Fans each log call out to every attached CmtLogger, in the set's iteration order, with all
 * arguments passed through unchanged.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger

internal class CompositeLogger : CrashLogger {
    
    /**
     * mutableSetOf keeps insertion order and drops duplicates, so a logger attached twice still
     * receives each message once.
     */
    private val loggers = mutableSetOf<CmtLogger>()

    override fun attachLogger(cmtLogger: CmtLogger) {
        loggers.add(cmtLogger)
    }

    override fun d(logSource: String, message: String, callSiteInfo: Map<String, String>, exception: Throwable?) {
        // With no loggers attached, this and the other level methods do nothing.
        loggers.forEach { logger ->
            logger.d(logSource, message, callSiteInfo, exception)
        }
    }

    override fun e(logSource: String, message: String, callSiteInfo: Map<String, String>, exception: Throwable?) {
        loggers.forEach { logger ->
            logger.e(logSource, message, callSiteInfo, exception)
        }
    }

    override fun i(logSource: String, message: String, callSiteInfo: Map<String, String>, exception: Throwable?) {
        loggers.forEach { logger ->
            logger.i(logSource, message, callSiteInfo, exception)
        }
    }

    override fun w(logSource: String, message: String, callSiteInfo: Map<String, String>, exception: Throwable?) {
        loggers.forEach { logger ->
            logger.w(logSource, message, callSiteInfo, exception)
        }
    }

    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, exception: Throwable?) {
        loggers.forEach { logger ->
            logger.wtf(logSource, message, callSiteInfo, exception)
        }
    }

    override fun flushLog() {
        // flushLog empties the logger set rather than writing anything out, so later calls reach
        // no logger until attachLogger is called again.
        loggers.clear()
    }
}
