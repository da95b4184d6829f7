/*
 * Logs and stores a service state tuple whenever the foreground service running flag or the
 * selected service state changes. `run` pairs the two flows, builds each tuple with `asTuple`,
 * logs it and then hands it to the tuple writer.
 */
package com.talvario.sdk.internal.fgs.diag

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.ServiceStateTuple
import com.talvario.sdk.types.ServiceState
import com.talvario.sdk.util.BatteryOptimizationUtils
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

class ServiceStateReporter(
    private val tupleWriter: TupleWriter,
    private val serviceStateSource: ServiceStateSourceSelector,
    private val cmtFgsManager: CmtFgsManager,
) {

    companion object {
        private const val TAG: String = "ServiceStateReporter"
    }

    interface Factory {
        fun create(cmtFgsManager: CmtFgsManager): ServiceStateReporter
    }

    suspend fun run() {
        // `combine` waits until both flows have emitted, then re-emits with the other flow's
        // latest value whenever either one changes.
        combine(
            cmtFgsManager.isRunning,
            serviceStateSource.serviceState,
            ::asTuple,
        ).onEach { tuple ->
            LogIt.i(TAG, "Service state changed", tuple.toLogFields())
        }.collect { tuple ->
            tupleWriter.record(tuple)
        }
    }

    private fun ServiceStateTuple.toLogFields(): Map<String, String> = mapOf(
        "serviceState" to state.toString(),
        "isForeground" to isForeground.toString(),
        "appImportance" to appImportance.toString(),
    )

    /**
     * Runs once per combined emission, so app importance is sampled at that moment rather than
     * tracked; a null importance throws here and ends `run`'s collection.
     */
    private fun asTuple(isForeground: Boolean, state: ServiceState): ServiceStateTuple = ServiceStateTuple(
        isForeground,
        state,
        BatteryOptimizationUtils.getAppImportance()!!,
    )
}
