/*
 * Transforms each received value with the pipeline's options, then records the result in the
 * pipeline's recorder sink.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EnabledProvider
import app.sensor.RecordingSensorSource

internal class ForwardMappedLambda(private val pipeline: RecordingSensorSource) {
    suspend operator fun invoke(value: EnabledProvider) {
        pipeline.recorderSink.record(pipeline.options.transform(value))
    }
}
