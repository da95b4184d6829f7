package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController

/**
 * Returns Unit once wakeLock.run() completes, discarding any value it yields.
 */
internal suspend fun OneCmtSensorEngineController.waitLambda() {
    wakeLock.run()
}
