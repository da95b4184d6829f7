/*
 * Suspends on SensorPlaybackController.awaitSensorPlayback for the owner and returns its result
 * unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPlaybackController

class SuspendingCallContinuation2(private val owner: SensorPlaybackController) {

    suspend fun run(): Any? = SensorPlaybackController.awaitSensorPlayback(owner)
}
