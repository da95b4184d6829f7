/*
 * Adapts the core CmtLogger interface onto CLog, so core-library log calls land in the SDK's own
 * logger.
 */
package com.talvario.sdk.internal.logger

import android.util.Log
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.sdk.CLog

internal class CLogProxy : CmtLogger {

    override fun log(level: Int, tag: String, msg: String, throwable: Throwable?) {
        // Levels without a branch, such as Log.VERBOSE, are silently dropped; only ERROR and
        // ASSERT pass the throwable on.
        when (level) {
            Log.DEBUG -> CLog.d(tag, msg)
            Log.INFO -> CLog.i(tag, msg)
            Log.WARN -> CLog.w(tag, msg)
            Log.ERROR, Log.ASSERT -> CLog.e(tag, msg, throwable)
        }
    }

    override fun isLoggable(level: Int, tag: String): Boolean {
        return true
    }

}
