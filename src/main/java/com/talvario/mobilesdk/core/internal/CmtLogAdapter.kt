/*
 * Passes internal LogData records to a CmtLogger. Log first asks isLoggable for the record's
 * priority and source, and only then builds the text with format and forwards it with the
 * throwable.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.tminternal.logging.LogData
import com.talvario.mobilesdk.core.tminternal.logging.logger.Logger

internal class CmtLogAdapter(
    private val logger: CmtLogger,
) : Logger {

    private fun format(
        logData: LogData,
    ): String {
        // The call-site info is appended after one space only when it is non-empty; message
        // "saved" with call site "c" becomes "saved c".
        return if (logData.callSiteInfo.isEmpty()) {
            logData.message
        } else {
            "${logData.message} ${logData.callSiteInfo}"
        }
    }

    override fun log(
        logData: LogData,
    ) {
        if (logger.isLoggable(logData.priority, logData.logSource)) {
            logger.log(
                priority = logData.priority,
                source = logData.logSource,
                message = format(logData),
                throwable = logData.throwable,
            )
        }
    }
}
