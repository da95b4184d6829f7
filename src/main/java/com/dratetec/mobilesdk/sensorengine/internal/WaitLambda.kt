package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2

/**
 * Returns Unit once wakeLock.run() completes, discarding any value it yields.
 */
internal suspend fun SensorEngineController2.waitLambda() {
    wakeLock.run()
}
