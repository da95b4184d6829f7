/*
 * Writes LogData to Android logcat. It drops verbose and debug entries, percent-encodes the
 * message and call-site text, and swallows any throwable raised while writing.
 */
package com.talvario.mobilesdk.drivedetector.logger.internal

import android.net.Uri
import android.util.Log
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogData
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogDataLogger

internal object LogcatLogger : LogDataLogger {
    /**
     * Uri.encode percent-encodes every character that is not alphanumeric or in the listed set, so
     * a newline becomes %0A, e.g. "a\nb" is written as "a%0Ab".
     */
    private fun neutralize(string: String) = Uri.encode(string, " .,:;()[]{}'\"-_/")
    private fun asCallSite(callSiteInfo: Map<String, String>): String {
        // Appends the map's toString after a space; an empty map adds nothing.
        return if (callSiteInfo.isNotEmpty()) {
            " $callSiteInfo"
        } else {
            ""
        }
    }

    override fun log(logData: LogData) {
        val messageWithCallSiteInfo = logData.message + asCallSite(logData.callSiteInfo)

        // Catching Throwable means a failure inside logcat never reaches the caller.
        try {
            // Any priority other than the four listed, including ASSERT, goes to Log.wtf.
            when (logData.priority) {
                // Verbose and debug messages are not written to logcat
                Log.VERBOSE, Log.DEBUG -> Unit
                Log.INFO -> Log.i(
                    logData.logSource,
                    neutralize(messageWithCallSiteInfo),
                    logData.throwable
                )
                Log.WARN -> Log.w(
                    logData.logSource,
                    neutralize(messageWithCallSiteInfo),
                    logData.throwable
                )
                Log.ERROR -> Log.e(
                    logData.logSource,
                    neutralize(messageWithCallSiteInfo),
                    logData.throwable
                )
                else -> Log.wtf(
                    logData.logSource,
                    neutralize(messageWithCallSiteInfo),
                    logData.throwable
                )
            }
        } catch (_: Throwable) {
        }
    }
}
