package com.talvario.mobilesdk.drivedetector.logger.tminternal

/**
 * Log entry points by level, plus the registration of the loggers that receive the entries.
 */
internal interface DriveDetectorLogInterface {
    fun d(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun i(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun w(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun e(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    fun addLogger(logger: LogDataLogger)
}
