/*
 * Holds one infraction event for the sensor engine, exposing it under the event name "infraction"
 * through the BaseData, Tuple and EventTuple types.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import json.JsonName

data class InfractionTuple(
    @JsonName("ts") private val timestamp: Long,
    @JsonName("time_zone") private val timeZone: Int,
    @JsonName("type") private val type: String,
    @JsonName("value") private val value: Int,
    @JsonName("tracking_state") private val trackingState: String
) : BaseData(), Tuple, EventTuple {
    override fun name() = "infraction"

    override fun toString() =
        "InfractionBTuple(filterEngineTimestamp=$timestamp, timeZone=$timeZone, type=$type, value=$value, trackingState=$trackingState)"
}
