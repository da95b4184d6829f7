/*
 * Splits a BaseData flow: Tuple values go into a channel, and everything else goes straight to the
 * downstream collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.flow.FlowCollector

internal class TupleRouter(
    private val downstream: FlowCollector<BaseData>,
    private val tupleChannel: kotlinx.coroutines.channels.Channel<BaseData>
) : FlowCollector<BaseData> {
    override suspend fun emit(value: BaseData) {
        if(value is Tuple) {
            // send suspends while the channel has no room, which holds back the upstream flow.
            tupleChannel.send(value)
        } else {
            downstream.emit(value)
        }
    }
}
