/*
 * Forwards drive detector log records to LogIt, replacing equals signs with colons and picking the
 * LogIt level from the Android log priority.
 */
package com.talvario.sdk.internal.udd

import android.util.Log
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogData
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogDataLogger

internal class LogItLogDataLogger: LogDataLogger {
    override fun log(logData: LogData) {
        // runCatching swallows any exception thrown while formatting or logging, so a failed log
        // call is not passed back to the caller.
        runCatching {
            val message = logData.message.replace("=", ":")
            when (logData.priority) {
                // VERBOSE shares the debug level, and any priority other than the five matched
                // values falls through to wtf.
                Log.DEBUG, Log.VERBOSE -> {
                    LogIt.d(logData.logSource, message, logData.callSiteInfo, logData.throwable)
                }

                Log.INFO -> {
                    LogIt.i(logData.logSource, message, logData.callSiteInfo, logData.throwable)
                }

                Log.WARN -> {
                    LogIt.w(logData.logSource, message, logData.callSiteInfo, logData.throwable)
                }

                Log.ERROR -> {
                    LogIt.e(logData.logSource, message, logData.callSiteInfo, logData.throwable)
                }

                else -> {
                    LogIt.wtf(logData.logSource, message, logData.callSiteInfo, logData.throwable)
                }
            }
        }
    }
}
