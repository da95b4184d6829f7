/*
 * Turns a batch of activity-recognition transition events into UserActivityTransitionTuple values
 * and forwards at most one of them downstream. Each raw item's sequence picks ENTER or EXIT, its
 * counter is mapped to an activity type through transitionMapper's stateFlow, and its nanosecond
 * timestamp becomes milliseconds. The tuples are sorted by time, logged together, and only the
 * earliest one is emitted.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class ActivityTransitionEmitter(
    private val downstream: FlowCollector<UserActivityTransitionTuple>,
    private val transitionMapper: RecognitionSource,
) : FlowCollector<ActivityRecognitionTransitionSource> {

    override suspend fun emit(fusionResult: ActivityRecognitionTransitionSource) {
        val adapter = transitionMapper.stateFlow
        // mapNotNull drops any item whose sequence is neither the enter nor the exit constant. If
        // no items are left, the method emits nothing.
        val parsedTransitions = fusionResult.items.mapNotNull { raw ->
            when (raw.sequence) {
                // toMillis truncates, so a timestamp of 1_999_999 ns becomes 1 ms.
                ActivityTransition.ACTIVITY_TRANSITION_ENTER -> UserActivityTransitionTuple(
                    UserActivityTransitionType.ENTER,
                    adapter.toActivityType(raw.counter),
                    TimeUnit.NANOSECONDS.toMillis(raw.timestamp),
                )

                ActivityTransition.ACTIVITY_TRANSITION_EXIT -> UserActivityTransitionTuple(
                    UserActivityTransitionType.EXIT,
                    adapter.toActivityType(raw.counter),
                    TimeUnit.NANOSECONDS.toMillis(raw.timestamp),
                )

                else -> null
            }
        }.sortedBy(UserActivityTransitionTuple::timestampMs)

        // The whole sorted list is logged, even though only its first element is emitted.
        loggers.logger.i(parsedTransitions::class.java.simpleName, "user activity transitions", mapOf("transitions" to parsedTransitions.toString()), null)

        // The list is sorted in ascending order, so the first element is the earliest transition.
        // For example, items at 2_000_000 ns and 1_000_000 ns become 2 ms and 1 ms, and the 1 ms
        // tuple is emitted.
        parsedTransitions.firstOrNull()?.let { transition ->
            downstream.emit(transition)
        }
    }
}
