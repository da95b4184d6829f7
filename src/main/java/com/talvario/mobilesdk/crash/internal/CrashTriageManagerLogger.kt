/*
 * Wraps a crash triage manager so that each crash confirmation and help request goes through
 * slogged with the API logger. The method name, the crash id and the boolean answer (as a string)
 * are recorded, while the wrapped manager does the actual work.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.slogged

internal class CrashTriageManagerLogger(
    private val delegate: CrashTriageManager,
    private val apiLogger: CmtApiLogger,
) : CrashTriageManager {

    override suspend fun confirmCrash(crashId: String, isCrash: Boolean): Unit =
        slogged(
            apiLogger,
            "confirmCrash",
            mapOf(
                "crashId" to crashId,
                "isCrash" to isCrash.toString(),
            ),
        ) { delegate.confirmCrash(crashId, isCrash) }

    /**
     * Follows the same pattern as confirmCrash, with the flag recorded under the name
     * isHelpNeeded.
     */
    override suspend fun requestHelp(crashId: String, isHelpNeeded: Boolean): Unit =
        slogged(
            apiLogger,
            "requestHelp",
            mapOf(
                "crashId" to crashId,
                "isHelpNeeded" to isHelpNeeded.toString(),
            ),
        ) { delegate.requestHelp(crashId, isHelpNeeded) }
}
