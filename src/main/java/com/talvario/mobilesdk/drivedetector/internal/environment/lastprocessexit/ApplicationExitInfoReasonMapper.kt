/*
 * Turns an ApplicationExitInfo reason code, a class the platform added in API 30, into a fixed
 * lowercase label for diagnostics.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit

import android.app.ApplicationExitInfo

/** Names an ApplicationExitInfo.REASON_* code for the diagnostics, e.g. REASON_CRASH -> "crash". */
internal class ApplicationExitInfoReasonMapper {
    /**
     * Matches the code against each platform constant in turn. Any code not listed, such as
     * ApplicationExitInfo.REASON_UNKNOWN or a negative value, falls through to "unknown", so the
     * result is never empty.
     */
    fun mapReasonToString(reason: Int): String = when (reason) {
        ApplicationExitInfo.REASON_EXIT_SELF -> "exit_self"
        ApplicationExitInfo.REASON_SIGNALED -> "signaled"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "low_memory"
        ApplicationExitInfo.REASON_CRASH -> "crash"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "crash_native"
        ApplicationExitInfo.REASON_ANR -> "anr"
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "initialization_failure"
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "permission_change"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "excessive_resource_usage"
        ApplicationExitInfo.REASON_USER_REQUESTED -> "user_requested"
        ApplicationExitInfo.REASON_USER_STOPPED -> "user_stopped"
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "dependency_died"
        // REASON_OTHER keeps its own label, distinct from the "unknown" fallback.
        ApplicationExitInfo.REASON_OTHER -> "other"
        else -> "unknown"
    }
}
