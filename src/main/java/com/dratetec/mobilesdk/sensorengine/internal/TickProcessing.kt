/*
 * Suspending handler that runs TickProcessor.uploadTickStates with the stored processor and
 * request and returns its result, whatever event arrives.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickProcessor
import app.sensor.TickUploadRequest

internal class TickProcessing(
    val processor: TickProcessor,
    val request: TickUploadRequest,
) : suspend (TickProcessingEvent) -> Any? {

    override suspend fun invoke(event: TickProcessingEvent): Any? {
        return TickProcessor.uploadTickStates(processor, request)
    }
}
