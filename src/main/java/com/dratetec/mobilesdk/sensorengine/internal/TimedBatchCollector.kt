/*
 * Groups items from a flow into time-windowed lists for a producer scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.selects.select
import kotlin.time.Duration

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
internal class TimedBatchCollector(
    private val source: Flow<Any?>,
    private val interval: Duration,
) {
    // Gathers source emissions into a batch until the interval elapses, then sends the batch
    // downstream (when it is not empty) and starts a new one.
    suspend fun ProducerScope<List<Any?>>.collectBatches() {
        // buffer(0) makes the upstream channel rendezvous, so items wait in the source until the
        // draining coroutine takes them.
        val upstream = source.buffer(0).produceIn(this)
        while (true) {
            val batch: MutableList<Any?> = ArrayList()
            val timerChannel = produce<Unit> {
                delay(interval)
                send(Unit)
            }
            // This producer never sends; it only fills batch. Its channel closes when upstream
            // closes, which is the only way onReceiveCatching can win.
            val dataChannel = produce<Unit> {
                for (item in upstream) {
                    batch.add(item)
                }
            }
            // True means upstream ended and false means the window timed out. For example, with a
            // 1 s interval, items arriving at 200 ms and 700 ms go out as one two-item list near 1
            // s.
            val upstreamDone = try {
                select<Boolean> {
                    dataChannel.onReceiveCatching { true }
                    timerChannel.onReceive { false }
                }
            } finally {
                timerChannel.cancel()
                dataChannel.cancel()
            }
            if (batch.isNotEmpty()) {
                send(batch.toList())
            }
            if (upstreamDone) return
        }
    }
}
