/*
 * Reduces each activity-recognition result to one summary tuple. Every reported item is mapped
 * through the converter held by tupleCollector. Four confidence figures and a best type are then
 * picked from that mapped list. The tuple is stamped with the converter's clock and passed to
 * downstream. An empty result yields all-zero confidences and type UNMATCHED.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedUserActivity
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTuple
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each [ActivityResult] into a [UserActivityTuple] and emits it downstream.
 */
class ActivityTupleCollector(
    private val downstream: FlowCollector<UserActivityTuple>,
    private val tupleCollector: UserActivityTupleCollector
) : FlowCollector<ActivityResult> {

    override suspend fun emit(value: ActivityResult) {
        val converter = tupleCollector.converter

        // Every item is kept, including UNMATCHED ones, so the full mapped list also reaches the
        // tuple.
        val detectedActivities = value.items().map {
            DetectedUserActivity(converter.toActivityType(it.type), it.confidence)
        }

        // Highest confidence reported for being in a vehicle
        val vehicleConfidence = detectedActivities
            .filter { it.type == DetectedActivityType.IN_VEHICLE }
            .maxByOrNull { it.confidence }
            ?.confidence ?: 0

        // Most likely matched activity
        val mostLikely = detectedActivities
            .filter { it.type != DetectedActivityType.UNMATCHED }
            .maxByOrNull { it.confidence }
        val mostLikelyConfidence = mostLikely?.confidence ?: 0
        val mostLikelyType = mostLikely?.type ?: DetectedActivityType.UNMATCHED

        val stillConfidence = detectedActivities
            .filter { it.type == DetectedActivityType.STILL }
            .map { it.confidence }
            .maxOrNull() ?: 0

        // Only STILL is excluded, so UNMATCHED counts here: for IN_VEHICLE 70, STILL 20 and
        // UNMATCHED 80 this gives 80, while the most likely pick is IN_VEHICLE at 70.
        val nonStillConfidence = detectedActivities
            .filter { it.type != DetectedActivityType.STILL }
            .maxByOrNull { it.confidence }
            ?.confidence ?: 0

        // The arguments are positional, so their order must match the tuple constructor's
        // parameter order.
        val tuple = UserActivityTuple(
            currentTimestamp(converter.clock),
            mostLikelyConfidence,
            mostLikelyType,
            nonStillConfidence,
            stillConfidence,
            vehicleConfidence,
            detectedActivities
        )
        downstream.emit(tuple)
    }
}
