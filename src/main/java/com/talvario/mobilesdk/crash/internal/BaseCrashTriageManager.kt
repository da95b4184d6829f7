/*
 * Abstract base for crash triage: confirm and feedback each pass a crash and its confirmation flag
 * to the escalation controller and then refresh the crash manager, while getCrash resolves an id
 * through the crash data source.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.crashtriage.error.CrashNotFoundError

internal abstract class BaseCrashTriageManager(
    private val crashRepository: com.talvario.mobilesdk.crash.internal.CrashDataSource,
    private val crashTriageRepository: com.talvario.mobilesdk.crash.internal.CrashEscalationController,
    private val crashManager: com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
) : CrashTriageManager {
    suspend fun confirm(crash: InternalCrash, confirmed: Boolean) {
        crashTriageRepository.stopEscalation(crash, confirmed)
        // Refresh runs only after stopEscalation returns, and if that call throws, no refresh
        // happens.
        crashManager.refresh()
    }

    suspend fun feedback(
        crash: InternalCrash, confirmed: Boolean
    ) {
        crashTriageRepository.startEscalation(crash, confirmed)
        crashManager.refresh()
    }

    suspend fun getCrash(crashId: String): InternalCrash {
        // A null result from saveCrash becomes CrashNotFoundError carrying the requested id, so
        // callers never get null.
        return crashRepository.saveCrash(crashId) ?: throw CrashNotFoundError(crashId = crashId)
    }
}
