package com.talvario.mobilesdk.core.tminternal.logging.logger

import com.talvario.mobilesdk.core.tminternal.logging.LogData

/** A sink for the core's log entries; GlobalLogFacade forwards each entry to every registered one. */
interface Logger {
    fun log(logData: LogData)
}
