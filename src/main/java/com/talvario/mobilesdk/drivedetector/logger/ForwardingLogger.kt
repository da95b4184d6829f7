/*
 * Builds Logger instances that bind a tag to the shared DriveDetectorLog core, so callers log by
 * level without passing the tag each time. Each level method forwards the message, call-site map
 * and throwable unchanged, with the tag placed first.
 */
package com.talvario.mobilesdk.drivedetector.logger

import com.talvario.mobilesdk.drivedetector.logger.tminternal.DriveDetectorLog
import com.talvario.mobilesdk.drivedetector.logger.tminternal.DriveDetectorLogInterface
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

internal object ForwardingLogger {
    fun forTag(tag: String): Logger {
        // Creates a new instance on every call; nothing is cached per tag.
        return ForwardingLoggerImpl(tag, DriveDetectorLog)
    }

    /**
     * The core is a constructor parameter, so any DriveDetectorLogInterface can receive the
     * forwarded calls.
     */
    class ForwardingLoggerImpl(
        override val tag: String,
        private val coreLogger: DriveDetectorLogInterface
    ) : Logger {
        override fun d(
            message: String,
            callSite: Map<String, String>,
            throwable: Throwable?
        ) {
            coreLogger.d(tag, message, callSite, throwable)
        }

        override fun e(
            message: String,
            callSite: Map<String, String>,
            throwable: Throwable?
        ) {
            coreLogger.e(tag, message, callSite, throwable)
        }

        override fun i(message: String, callSite: Map<String, String>, throwable: Throwable?) {
            coreLogger.i(tag, message, callSite, throwable)
        }

        override fun w(
            message: String,
            callSite: Map<String, String>,
            throwable: Throwable?
        ) {
            coreLogger.w(tag, message, callSite, throwable)
        }

        override fun wtf(message: String, callSite: Map<String, String>, throwable: Throwable?) {
            coreLogger.wtf(tag, message, callSite, throwable)
        }
    }
}
