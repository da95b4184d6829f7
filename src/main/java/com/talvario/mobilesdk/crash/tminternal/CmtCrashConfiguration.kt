/*
 * Carries the crash assist base URL that callers pass into TmInternalApi.initialize.
 */
package com.talvario.mobilesdk.crash.tminternal

data class CmtCrashConfiguration(
    val crashAssistBaseUrl: String
)
