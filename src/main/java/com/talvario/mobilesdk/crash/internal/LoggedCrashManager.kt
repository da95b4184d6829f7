/*
 * CrashManager decorator that adds API logging. refresh() is wrapped in slogged, and the crash
 * stream is wrapped in logged and then shared within the given scope.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.logged
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.slogged
import com.talvario.mobilesdk.util.tminternal.util.shareLog
import kotlinx.coroutines.CoroutineScope

internal class LoggedCrashManager(
    private val delegate: CrashManager,
    private val apiLogger: CmtApiLogger,
    scope: CoroutineScope
) : CrashManager {

    override fun getCrashes() = crashesFlow

    /**
     * Built lazily on first access and then reused, so every getCrashes() call returns the same
     * flow object.
     */
    private val crashesFlow by lazy {
        delegate.crashes.logged(apiLogger, "crashes").shareLog(scope)
    }

    override suspend fun refresh() = slogged(apiLogger, "refresh") { delegate.refresh() }
}
