/*
 * Each invocation calls start on the coordinator's logoutDataReset and does no other work of its
 * own.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensor.SensorEngineCoordinator

internal class SensorDelayCoroutine(private val engine: SensorEngineCoordinator) {
    suspend operator fun invoke() {
        engine.logoutDataReset.start()
    }
}
