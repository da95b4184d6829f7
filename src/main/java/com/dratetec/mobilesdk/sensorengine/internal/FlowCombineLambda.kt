/*
 * For each session, builds a flow from a FlowAdapter2 wrapping a CombiningFlow over the shared
 * state flow, the monitor and the session. That flow is combined by library operators with
 * TimeoutStartedEmitter and TickProcessing, and every resulting value is forwarded to the
 * collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CombiningFlow
import app.sensor.FlowAdapter2
import app.sensor.SessionState
import app.sensor.StateTimeoutMonitor
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.flow.q_2
import kotlinx.coroutines.flow.SharedFlow

class FlowCombineLambda(
    private val monitor: StateTimeoutMonitor,
    private val sharedStateFlow: SharedFlow<Any?>,
) {

    /**
     * Emits the timeout flow built for the given session; without a session it
     * suspends until cancelled.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        session: SessionState?,
    ) {
        if (session != null) {
            // Every flow built here gets the same sharedStateFlow and monitor. Only the session
            // differs, and a new CombiningFlow is created on each call.
            val adapter = FlowAdapter2(2, CombiningFlow(sharedStateFlow, monitor, session, 1))
            collector.emitAll(
                j_2.D(
                    q_2(adapter, TimeoutStartedEmitter(session, null)),
                    TickProcessing(monitor, session, null)
                )
            )
        } else awaitCancellation()
    }
}
