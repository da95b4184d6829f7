/*
 * Emits Unavailable exactly once and then suspends until cancelled, so collectors get one status
 * and the flow never completes by itself.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.flow.FlowCollector

internal class EmitUnavailableStatusFlow :
    suspend (FlowCollector<SensorEngineSensorRecorderStatus>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<SensorEngineSensorRecorderStatus>) {
        flow.emit(SensorEngineSensorRecorderStatus.Unavailable)
        kotlinx.coroutines.awaitCancellation()
    }
}
