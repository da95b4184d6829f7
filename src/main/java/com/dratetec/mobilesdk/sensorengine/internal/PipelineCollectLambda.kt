/*
 * Passes each Payload through the pipeline's triggerConfig.transform and hands the transformed
 * value straight to its recorderSink.handlePayload.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Payload
import app.sensor.RecordingTriggerSensor

internal class PipelineCollectLambda(private val pipeline: RecordingTriggerSensor,) : suspend (Payload) -> Unit {
    override suspend fun invoke(value: Payload) {
        return pipeline.recorderSink.handlePayload(pipeline.triggerConfig.transform(value))
    }
}
