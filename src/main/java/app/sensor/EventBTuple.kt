/*
 * Holds one event record with a type, a JSON payload and a timestamp. Gson serialises it under the
 * keys type, values and ts, and the tuple pipeline identifies it by the name event.
 */
package app.sensor

import com.google.gson.JsonObject
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName
data class EventBTuple(

    @SerializedName("type")
    private val type: String,

    @SerializedName("values")
    private val values: JsonObject,

    @SerializedName("ts")
    private val timestamp: Long
) : Tuple, Payload, Tag {
    override fun name() = "event"

    /**
     * Two records are equal only when the type, the payload and the timestamp all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventBTuple) return false

        if (type != other.type) return false
        if (values != other.values) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode() = ((type.hashCode() * 31 + values.a.hashCode()) * 31) + timestamp.hashCode()
}
