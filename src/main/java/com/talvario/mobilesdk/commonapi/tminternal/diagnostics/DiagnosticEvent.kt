/*
 * Immutable record of one diagnostic entry: a millisecond timestamp, a key and a string value.
 */
package com.talvario.mobilesdk.commonapi.tminternal.diagnostics

/**
 * As a data class, two events are equal only when all three fields match.
 */
data class DiagnosticEvent(
    val timeMillis: Long,
    val key: String,
    val valueJson: String
)
