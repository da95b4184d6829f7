/*
 * Close handler for a pabloFlow. It releases the recorder before logging the stop, with no
 * parameters, under the producer scope's class name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PabloRecorder
import app.sensor.SharedLogger
import kotlinx.coroutines.channels.ProducerScope

class StopFlowLambda(
    private val resource: PabloRecorder,
    private val channel: ProducerScope<*>
) : () -> Unit {
    override fun invoke() {
        resource.release()
        val params = emptyMap<String, Any?>()
        SharedLogger.instance.loggers.debug(channel::class.java.simpleName, "pabloFlow stop", params, null)
    }
}
