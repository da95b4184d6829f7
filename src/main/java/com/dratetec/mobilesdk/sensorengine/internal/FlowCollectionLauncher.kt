/*
 * Starts two child coroutines in the producer scope, one for CollectPrimaryTask and one for
 * FlowCollectorTask over the channel.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowEmitter
import app.sensor.TupleProcessor
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

class FlowCollectionLauncher(
    private val source: Flow<Any?>,
    private val sensorConfig: TupleProcessor,
    private val channel: Channel<Any?>,
) {

    suspend fun run(scope: ProducerScope<Any?>) {
        scope.launch { CollectPrimaryTask(sensorConfig).run(this) }
        scope.launch { FlowCollectorTask(channel, sensorConfig).run() }
        // Both launches return at once, so the two tasks run alongside this collection, which
        // suspends until the source flow completes.
        source.collect(FlowEmitter(scope, 0))
    }
}
