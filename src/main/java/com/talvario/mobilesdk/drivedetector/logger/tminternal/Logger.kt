package com.talvario.mobilesdk.drivedetector.logger.tminternal

/**
 * Generic log interface.
 */
@Suppress("LongParameterList")
interface Logger {
    /**
     * @param callSiteInfo extra key/value information added to the log entry
     * @param throwable optional throwable to log
     */
    fun d(
        logSource: String,
        callSiteInfo: Map<String, String> = mapOf(),
        throwable: Throwable? = null
    )

    /**
     * All levels share the same parameters. callSiteInfo defaults to empty and throwable to null,
     * so callers may pass only logSource.
     */
    fun e(
        logSource: String,
        callSiteInfo: Map<String, String> = mapOf(),
        throwable: Throwable? = null
    )

    fun i(
        logSource: String,
        callSiteInfo: Map<String, String> = mapOf(),
        throwable: Throwable? = null
    )

    fun w(
        logSource: String,
        callSiteInfo: Map<String, String> = mapOf(),
        throwable: Throwable? = null
    )

    fun wtf(
        logSource: String,
        callSiteInfo: Map<String, String> = mapOf(),
        throwable: Throwable? = null
    )

    /**
     * @return the tag of this logger
     */
    val tag: String
}
