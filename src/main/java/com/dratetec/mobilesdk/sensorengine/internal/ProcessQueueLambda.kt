/*
 * Each invoke call starts the owner's debug state reporter.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

class ProcessQueueLambda(private val owner: SensorEngineController) {
    suspend fun invoke() {
        owner.debugStateReporter.start()
    }
}
