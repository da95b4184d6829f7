/*
 * Suspends until the controller's heartbeat coordinator finishes its flush call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

class AwaitWorkerLambda(private val owner: SensorEngineController) {
    suspend operator fun invoke() {
        owner.heartbeatCoordinator.flush()
    }
}
