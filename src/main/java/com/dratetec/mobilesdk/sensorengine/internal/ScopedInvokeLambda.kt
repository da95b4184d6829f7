/*
 * Runs the controller's shutdownActions and returns Unit, discarding any value run yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController

internal suspend fun OneCmtSensorEngineController.scopedInvokeLambda() {
    shutdownActions.run()
}
