/*
 * Enforces a confirm-first order for triaging a crash: a crash must be confirmed before help can
 * be requested. Both calls run under one Mutex and keep a per-crash TriageState that starts from
 * the crash's own state. The first answer runs the base action, and a repeated answer does
 * nothing. A differing answer or an out-of-order call throws IllegalStateException.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CrashFirstCrashTriageManager(
    crashRepository: CrashDataSource,
    crashTriageRepository: CrashEscalationController,
    crashManager: CrashManager
) : BaseCrashTriageManager(crashRepository, crashTriageRepository, crashManager) {
    /**
     * Entries are written only after a call passes its checks, because error() throws before the
     * write and leaves the entry unchanged.
     */
    private val statesByCrashId = mutableMapOf<String, TriageState>()
    private val mutex = Mutex()

    override suspend fun confirmCrash(crashId: String, confirmed: Boolean) {
        // The lock makes the check and the write one step, so two concurrent calls cannot both see
        // null and both run the base action.
        mutex.withLock {
            val crash = getCrash(crashId)
            val user = statesByCrashId.getOrDefault(crash.crashId, crash.toTriageState())

            when (user.confirmed) {
                null -> {
                    if (user.helpRequested != null) {
                        error("Help requested first with confirm first flow")
                    }
                    feedback(crash, confirmed)
                }

                confirmed -> {
                    // Already confirmed, no-op
                }

                else -> {
                    error("Conflicting confirmCrash")
                }
            }
            statesByCrashId[crash.crashId] = user.copy(confirmed = confirmed)
        }
    }

    override suspend fun requestHelp(crashId: String, helpRequested: Boolean) {
        mutex.withLock {
            val crash = getCrash(crashId)

            // The default here comes from the crash itself, as in confirmCrash.
            val user = statesByCrashId.getOrDefault(
                crash.crashId,
                crash.toTriageState()
            )

            when (user.helpRequested) {
                null -> {
                    val confirmed = user.confirmed
                        ?: error("Confirm the crash first in confirm first flow")

                    when (confirmed) {
                        false -> {
                            error("Requesting help, this must be a crash")
                        }

                        true -> {
                            // Example: after confirmCrash(id, true), requestHelp(id, false)
                            // reaches this branch, calls confirm(crash, false) and stores
                            // helpRequested = false; a later requestHelp(id, true) then throws.
                            confirm(crash, helpRequested)
                        }
                    }
                }

                helpRequested -> { /* no-op */
                }

                else -> {
                    error("Conflicting requestHelp")
                }
            }
            statesByCrashId[crash.crashId] = user.copy(helpRequested = helpRequested)
        }
    }
}
