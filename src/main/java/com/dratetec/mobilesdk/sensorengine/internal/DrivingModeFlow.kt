/*
 * Cold flow that emits the audio manager's current mode, then waits pollingInterval milliseconds
 * and repeats.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AudioSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DrivingModeFlow(
    private val coroutineScope: AudioSource,
    private val pollingInterval: Long
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Never completes; it stops only on cancellation or an exception from emit.
        while (true) {
            collector.emit(coroutineScope.audioManager.mode)
            delay(pollingInterval)
        }
    }
}
