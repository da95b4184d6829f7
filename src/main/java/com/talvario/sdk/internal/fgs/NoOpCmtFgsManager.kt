package com.talvario.sdk.internal.fgs

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Stands in for the foreground service manager while the foreground service is disabled: the
 * service never runs, and requiring it does nothing.
 */
internal class NoOpCmtFgsManager : CmtFgsManager {
    override val isRunning: Flow<Boolean> = flowOf(false)

    override fun setRequired(required: Boolean) {
    }
}
