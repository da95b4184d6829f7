/*
 * Publishes verified impacts as a hot stream for the crash module notifier. impactVerified emits
 * without suspending. Nothing is replayed, so impacts emitted while no one collects are lost.
 */
package com.talvario.sdk.internal.impact

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class CrashModuleTriggersImpl : CrashModuleTriggers {

    private companion object {
        /**
         * Extra buffer capacity so that [MutableSharedFlow.tryEmit] does not drop impact events
         * while collectors are busy.
         */
        const val IMPACT_EVENT_BUFFER_SIZE = 24

        private const val TAG = "CrashModuleTriggers"
    }

    private val impactEvents = MutableSharedFlow<CrashModuleImpactTrigger>(
        extraBufferCapacity = IMPACT_EVENT_BUFFER_SIZE
    )

    /**
     * A read-only view, so consumers can collect events but cannot emit them.
     */
    override val crashModuleImpacts: Flow<CrashModuleImpactTrigger> = impactEvents.asSharedFlow()

    override fun impactVerified(crashModuleImpactTrigger: CrashModuleImpactTrigger) {
        // tryEmit returns false only when a collector is present and all 24 buffer slots are full;
        // the event is then dropped.
        if (!impactEvents.tryEmit(crashModuleImpactTrigger)) {
            CLog.e(TAG, "Emitting impact event failed")
        }
    }
}
