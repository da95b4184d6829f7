/*
 * Drains a source channel as a flow into a DelegatingFlowCollector built from 5 and the shared
 * items list. The destination producer is closed when that flow ends, then one Unit is sent on the
 * receiver's own channel.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingFlowCollector
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun ProducerScope<Unit>.collectToChannelLambda(
    source: ReceiveChannel<Any?>,
    items: ArrayList<Any?>,
    destination: ProducerScope<Unit>,
) {
    // receiveAsFlow removes each value from source as it is read; onCompletion sits upstream of
    // buffer(800), so destination is closed whether the source ends normally or with an error;
    // send(Unit) is reached only if collect returns normally.
    source
        .receiveAsFlow()
        .onCompletion { destination.close() }
        .buffer(800)
        .collect(DelegatingFlowCollector(5, items))
    // Signal this producer's own channel once the source has been drained
    send(Unit)
}
