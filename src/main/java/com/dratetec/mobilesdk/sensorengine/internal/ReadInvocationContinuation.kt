/*
 * A suspend action that just runs the tick file upload trigger when invoked.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileUploadTrigger

class ReadInvocationContinuation(
    private val source: TickFileUploadTrigger
) : suspend () -> Unit {
    override suspend fun invoke() {
        source.run()
    }
}
