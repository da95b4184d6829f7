/*
 * Runs a pabloFlow inside a producer scope. It logs the start, then builds a recorder bound to a
 * delegate that the coordinator creates for this channel, and launches two coroutines that share
 * that recorder.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PabloCoordinator
import app.sensor.PabloFlowParams
import app.sensor.SharedLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class PabloFlowCollector(
    private val config: PabloFlowParams,
    private val factory: PabloCoordinator,
    private val upstream: Flow<Any?>
) {
    suspend operator fun invoke(channel: ProducerScope<*>) {
        val params = mapOf("params" to config.toString())
        SharedLogger.instance.loggers.debug(channel::class.java.simpleName, "pabloFlow start", params, null)
        val recorder = factory.pabloFactory.create(config.config, factory.pabloDelegateFactory.create(channel))
        channel.launch(block = PabloCollectLambda(factory, upstream, channel, recorder))
        channel.launch(block = CollectFlowLambda(config, recorder))
        // Suspends until the channel closes or is cancelled. Then StopFlowLambda releases the
        // recorder.
        channel.awaitClose(StopFlowLambda(recorder, channel))
    }
}
