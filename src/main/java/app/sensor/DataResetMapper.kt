/*
 * Emits offlineTripLifeCycleState.DATA_RESET downstream once for every BaseData it receives,
 * whatever that data contains.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.offlineTripLifeCycleState
import kotlinx.coroutines.flow.FlowCollector

class DataResetMapper(
    private val upstream: FlowCollector<offlineTripLifeCycleState>
): FlowCollector<BaseData> {
    override suspend fun emit(value: BaseData) {
        // The received value itself is never read.
        upstream.emit(offlineTripLifeCycleState.DATA_RESET)
    }
}
