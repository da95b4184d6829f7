/*
 * Collects the owner's heartbeat flow with a collector built from the owner and the given scope;
 * run suspends until collection ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatCollector2
import app.sensor.HeartbeatFlowCollector
import kotlinx.coroutines.CoroutineScope

internal class FlowCollectCoroutine(private val flowOwner: HeartbeatCollector2) {
    suspend fun run(value: CoroutineScope) {
        flowOwner.heartbeat.flow().collect(
            HeartbeatFlowCollector(flowOwner, value)
        )
    }
}
