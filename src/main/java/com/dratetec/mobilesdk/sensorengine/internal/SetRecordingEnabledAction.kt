/*
 * Ignores the CoroutineScope it receives and forwards the mode and enabled flag given at
 * construction to manager.sensorFlowWrapper.onStatus.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelSaver
import kotlinx.coroutines.CoroutineScope

internal class SetRecordingEnabledAction(private val manager: ModelSaver,  private val mode: Int,  private val enabled: Boolean,) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        return manager.sensorFlowWrapper.onStatus(mode, enabled)
    }
}
