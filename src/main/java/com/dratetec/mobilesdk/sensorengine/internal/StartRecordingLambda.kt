/*
 * Each invoke call runs the owner's delayed action through execute.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

class StartRecordingLambda(private val owner: SensorEngineController) {
    suspend fun invoke() {
        owner.delayedAction.execute()
    }
}
