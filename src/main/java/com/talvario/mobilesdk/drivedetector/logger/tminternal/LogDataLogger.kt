package com.talvario.mobilesdk.drivedetector.logger.tminternal

/**
 * Receives finished log entries.
 */
internal interface LogDataLogger {
    fun log(logData: LogData)
}
