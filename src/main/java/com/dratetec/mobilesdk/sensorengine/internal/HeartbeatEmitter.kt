/*
 * Each call emits the fixed string heartbeat into the supplied flow collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

internal class HeartbeatEmitter(private val collector: FlowCollector<String>) {

    suspend operator fun invoke() {
        collector.emit("heartbeat")
    }
}
