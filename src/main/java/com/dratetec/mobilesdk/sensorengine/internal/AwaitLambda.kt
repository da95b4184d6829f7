/*
 * Suspends for as long as sensorFlowDataSink.awaitData does, then returns Unit.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal suspend fun SensorEngineController.awaitLambda() {
    sensorFlowDataSink.awaitData()
}
