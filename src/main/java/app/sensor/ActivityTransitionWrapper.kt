/*
 * Adapts an ActivityTransitionEvent to TimingSource: the timestamp is the event's elapsed realtime
 * in nanoseconds, read once at construction, the counter is its activity type and the sequence is
 * its transition type.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransitionEvent

internal class ActivityTransitionWrapper(src: ActivityTransitionEvent) : TimingSource {
    private val event: ActivityTransitionEvent = src
    private val elapsedTime: Long = src.elapsedRealTimeNanos
    override fun getTimestamp(): Long {
        return elapsedTime
    }

    override fun getCounter(): Int {
        return event.activityType
    }

    override fun getSequence(): Int {
        return event.transitionType
    }
}
