/*
 * Lets callers reach the crash manager before it exists: each call waits until the crash state
 * loads, then forwards to its crash manager.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

internal class InitAwaitCrashManager(
    private val initializer: CrashStateRepository,
) : CrashManager {

    /**
     * Created once, so every getCrashes call returns the same proxy flow.
     */
    private val crashesFlow = proxyFlow { awaitDelegate().crashes }

    override fun getCrashes() = crashesFlow

    override suspend fun refresh() {
        awaitDelegate().refresh()
    }

    // Suspends until the initializer provides the underlying crash manager.
    private suspend fun awaitDelegate(): CrashManager =
        initializer.loadCrashState().crashManager
}
