/*
 * Per-sample callback: each SensorSample is converted by the owner's converter, and the result is
 * handed to its consumer.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorRecorderWrapper
import app.sensor.SensorSample

internal class ResultForwardLambda(
    private val owner: SensorRecorderWrapper,
) : suspend (SensorSample) -> Unit {
    override suspend fun invoke(sample: SensorSample) {
        owner.consumer.accept(owner.converter.convert(sample))
    }
}
