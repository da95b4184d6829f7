/*
 * Suspending runner that starts the owner's driving state controller, leaving the passed coroutine
 * scope unused.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

import kotlinx.coroutines.CoroutineScope

class CollectorStartRunner(private val owner: SensorEngineController) {
    suspend operator fun invoke(it: CoroutineScope) {
        owner.drivingStateController.execute()
    }
}
