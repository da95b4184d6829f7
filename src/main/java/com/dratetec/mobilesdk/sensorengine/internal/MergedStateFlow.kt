/*
 * Turns the coordinator's config flow into a stream of PabloFlowParams for one collector. The
 * config flow is wrapped once with the given scope, and every pass of the loop reads from that
 * same flow object. Each pass emits either null or the config paired with a flow over that source.
 * The loop has no exit, so run ends only when a read or an emit throws.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PabloConfig
import app.sensor.PabloCoordinator
import app.sensor.PabloFlowParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.x0_2

internal class MergedStateFlow(
    private val pipeline: PabloCoordinator,
    private val scope: CoroutineScope,
) {
    suspend fun run(collector: FlowCollector<PabloFlowParams?>) {
        val sharedWorkFlow = FlowKt.J(pipeline.configFlow, scope, x0_2.b, 0)
        // Keeps reading the current config and emits parameters for it, or null while there is none.
        while (true) {
            val pabloConfig: PabloConfig? = FlowKt.x(FlowKt.M(sharedWorkFlow, 1))
            if (pabloConfig == null) {
                collector.emit(null)
            } else {
                collector.emit(
                    PabloFlowParams(
                        pabloConfig,
                        FlowKt.O(sharedWorkFlow) { config -> emit(config) },
                    ),
                )
            }
        }
    }
}
