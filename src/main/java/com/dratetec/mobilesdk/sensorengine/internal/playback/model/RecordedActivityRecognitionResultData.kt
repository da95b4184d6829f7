/*
 * Holds one recorded activity-recognition result for playback, as an ACTIVITY Payload exposed
 * through ActivityRecognitionResult. Instances are compared by value, and shiftBy produces a
 * time-shifted copy.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.ActivityRecognitionResult

internal class RecordedActivityRecognitionResultData(
    override val time: Long,
    override val probableActivities: List<RecordedDetectedActivityData>
) : Payload(PayloadType.ACTIVITY), ActivityRecognitionResult {

    override fun toString(): String {
        return "RecordedActivityRecognitionResultData(time=$time," +
                " probableActivities=$probableActivities)"
    }

    /**
     * Only wall-clock time moves: time 1000 with timeOffset 250 becomes 1250. elapsedOffset is
     * ignored, and the copy reuses the same activity list object.
     */
    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload {
        return RecordedActivityRecognitionResultData(
            time + timeOffset,
            probableActivities
        )
    }

    /**
     * equals and hashCode both use time and the activity list, so equal objects hash alike. List
     * equality depends on the elements' own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedActivityRecognitionResultData) return false

        if (time != other.time) return false
        if (probableActivities != other.probableActivities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + probableActivities.hashCode()
        return result
    }
}
