/*
 * Emits -1 into the holder's sample channel on each invoke call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SampleFlowHolder

class EmitNegativeOneLambda(private val source: SampleFlowHolder) {
    suspend fun invoke() {
        source.sampleChannel.emit(-1)
    }
}
