/*
 * Waits for awaitInit to return, then calls stop on its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupHandler

internal suspend fun WakeupHandler.consumeResult() {
    awaitInit().stop()
}
