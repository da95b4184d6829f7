/*
 * Routes each incoming tuple to one of two places. When the DelayUntilStartConfig predicate
 * matches, the tuple goes to TupleBuffering.bufferMatching, together with the mutex, handled flag
 * and pending map given at construction, so the buffering state lives outside this collector. Any
 * other tuple is sent directly to the output channel.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TupleBuffering
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

class FilteredTupleCollector(
    private val filter: DelayUntilStartConfig,
    private val channel: ProducerScope<Tuple>,
    private val mutex: Mutex,
    private val handled: BooleanRef,
    private val pending: LinkedHashMap<*, *>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws ClassCastException if upstream emits anything but a Tuple.
        val tuple = value as Tuple

        if (filter.predicate(tuple) as Boolean) {
            TupleBuffering
                .bufferMatching(
                    mutex,
                    channel,
                    handled,
                    pending,
                    filter,
                    tuple
                )
        } else {
            channel.send(tuple)
        }
    }
}
