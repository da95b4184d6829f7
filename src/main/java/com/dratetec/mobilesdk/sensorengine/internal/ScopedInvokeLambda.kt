package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2

/**
 * Runs shutdownActions and returns only after run() itself has returned.
 */
internal suspend fun SensorEngineController2.scopedInvokeLambda() {
    shutdownActions.run()
}
