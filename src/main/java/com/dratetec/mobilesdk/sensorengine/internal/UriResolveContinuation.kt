/*
 * Suspends on SensorRecorder.resolveUri for the resolver, with a null second argument, and returns
 * its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorRecorder

class UriResolveContinuation(private val resolver: SensorRecorder) {

    suspend fun run(): Any? = SensorRecorder.resolveUri(resolver, null)
}
