/*
 * Tracks whether the SDK is suspended, meaning it has any non-start reasons from the
 * NonStartManagerInterface. The first call to isSuspended or refresh creates the flow and seeds it
 * with the current reasons, and each refresh pushes a recomputed value. Every recomputation stores
 * the reasons in state, which logs only when the list differs.
 */
package com.talvario.sdk.internal.udd.dd.suspended

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.types.NonStartReasons
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

internal class DwSuspendedMode(private val nonStartManager: NonStartManagerInterface) : SuspendedMode {

    companion object {
        private const val TAG = "DwSuspendedMode"
    }

    private var state: List<NonStartReasons> by Delegates.observable(emptyList()) { prop, old, new -> stateChanged(prop, old, new) }

    private fun stateChanged(prop: KProperty<*>, o: List<NonStartReasons>, n: List<NonStartReasons>) {
        if (o != n) {
            if (n.isEmpty()) {
                CLog.i(TAG, "No longer suspended.")
            } else {
                CLog.i(TAG, "Suspended due to: $n")
            }
        }
    }

    /**
     * Being lazy, the manager is first queried when the flow is first accessed, not at
     * construction.
     */
    private val suspendedFlow: MutableStateFlow<Boolean> by lazy { MutableStateFlow(updateSuspended()) }


    override suspend fun refresh() {
        CLog.d(TAG, "Refreshing suspended mode.")
        // StateFlow drops equal values, so collectors see only true/false transitions.
        suspendedFlow.value = updateSuspended()
    }

    private fun updateSuspended(): Boolean {
        val cachedReasons = nonStartManager.getNonStartReasons()
        // Copying gives state its own snapshot, not the manager's list.
        val reasons: List<NonStartReasons> = ArrayList(cachedReasons)
        state = reasons
        return reasons.isNotEmpty()
    }

    override fun isSuspended(): MutableStateFlow<Boolean> {
        return suspendedFlow
    }
}
