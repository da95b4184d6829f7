/*
 * Passes samplingMode and false to onStatus on the owner's sensorFlowWrapper; the owner must be
 * non-null when run is called.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelDownloader

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
internal class SensorSamplingJob(private val owner: ModelDownloader?, private val samplingMode: Int) {
    suspend fun run() {
        owner!!.sensorFlowWrapper.onStatus(samplingMode, false)
    }
}
