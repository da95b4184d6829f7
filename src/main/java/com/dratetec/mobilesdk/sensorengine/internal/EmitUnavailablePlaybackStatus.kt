/*
 * Supplies a playback status flow body that reports unavailability and then keeps the collecting
 * coroutine open instead of letting the flow complete.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits [SensorEngineSensorPlaybackStatus.Unavailable] once and then suspends until cancelled.
 */
internal suspend fun FlowCollector<SensorEngineSensorPlaybackStatus>.emitUnavailablePlaybackStatus(): Nothing {
    emit(SensorEngineSensorPlaybackStatus.Unavailable)
    // Returns Nothing because this only ends by throwing on cancellation.
    awaitCancellation()
}
