/*
 * Immutable record of one log entry: priority, source, message, call-site details, optional
 * throwable and zoned time.
 */
package com.talvario.mobilesdk.drivedetector.logger.tminternal

import java.time.ZonedDateTime

internal data class LogData(
    val priority: Int,
    val logSource: String,
    val message: String,
    val callSiteInfo: Map<String, String>,
    val throwable: Throwable?,
    val time: ZonedDateTime
)
