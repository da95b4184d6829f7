/*
 * Forwards each CrashTriageManager call, with its arguments unchanged, to the crashTriageManager
 * held in the state that loadCrashState returns.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager

internal class InitAwaitCrashTriageManager(private val initializer: CrashStateRepository) : CrashTriageManager {

    override suspend fun confirmCrash(tag: String, confirmed: Boolean) {
        // The state is looked up again on every call, because this class keeps no manager of its
        // own.
        delegate().confirmCrash(tag, confirmed)
    }

    override suspend fun requestHelp(tag: String, needsHelp: Boolean) {
        delegate().requestHelp(tag, needsHelp)
    }

    // Suspends until the initializer has produced the real manager.
    private suspend fun delegate() = initializer.loadCrashState().crashTriageManager
}
