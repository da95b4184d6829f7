/*
 * Immutable record of one log entry, with call-site details and an optional error.
 */
package com.talvario.mobilesdk.core.tminternal.logging

data class LogData(
    val priority: Int,
    val logSource: String,
    val message: String,
    val callSiteInfo: Map<String, String>,
    val throwable: Throwable?
) {

}
