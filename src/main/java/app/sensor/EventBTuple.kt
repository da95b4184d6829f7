package app.sensor

import com.google.gson.j_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import wa.b_2

/**
 * Serialized under the keys "type", "values" and "ts", and reported by name() as "event".
 */
data class EventBTuple(

    @b_2("type")
    private val type: String,

    @b_2("values")
    private val values: j_2,

    @b_2("ts")
    private val timestamp: Long
) : Tuple, Payload, Tag {
    override fun name() = "event"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventBTuple) return false

        if (type != other.type) return false
        if (values != other.values) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Combines the three fields with multiplier 31, the same fields that equals compares.
     */
    override fun hashCode() = ((type.hashCode() * 31 + values.a.hashCode()) * 31) + timestamp.hashCode()
}
