package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Deserializes each emitted JSON string into ImpactData and emits it downstream
 */
class ImpactDataFilter(
    private val downstream: FlowCollector<Any?>,
    private val dataStore : SensorEngine2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
            // A null or non-String value fails the cast and throws instead of being emitted.
            downstream.emit(dataStore.gson.deserialize(ImpactData::class.java,value as String))
    }

}
