/*
 * Holds one significant-motion reading, named "sigmo", and serializes it with Gson under the keys
 * reported_time, tracking_state and ts. Equality compares all three fields, and hashCode combines
 * the same fields, so equal tuples hash alike.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName
internal class SignificantMotionBTuple(
    reportedTime: Long,
    timestamp: Long,
    trackingState: String
) : Tuple, SensorTuple {
    @field:SerializedName("reported_time")
    private val reportedTime: Long = reportedTime

    @field:SerializedName("tracking_state")
    private val trackingState: String = trackingState

    @field:SerializedName("ts")
    private val timestamp: Long = timestamp

    /**
     * This is the tuple's type name, which is separate from the Gson field keys.
     */
    override fun name(): String = "sigmo"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SignificantMotionBTuple) {
            return false
        }
        if (reportedTime != other.reportedTime) {
            return false
        }
        if (trackingState != other.trackingState) {
            return false
        }
        return timestamp == other.timestamp
    }

    /**
     * Uses 31-based accumulation over reportedTime, trackingState and timestamp, the same order
     * and fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = reportedTime.hashCode()
        result = result * 31 + trackingState.hashCode()
        result = result * 31 + timestamp.hashCode()
        return result
    }

    override fun toString(): String =
        "SignificantMotionBTuple(reportedTime=$reportedTime, trackingState=$trackingState, timestamp=$timestamp)"
}
