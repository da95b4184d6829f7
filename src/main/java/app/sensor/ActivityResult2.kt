/*
 * Adapts a Play Services activity recognition result, exposing its time and each probable activity
 * wrapped in DetectedActivityAdapter, built once at construction.
 */
package app.sensor

import com.google.android.gms.location.ActivityRecognitionResult

class ActivityResult2(private val result: ActivityRecognitionResult) : ActivityRecognitionEvent {

    private val activities = result.probableActivities.map {
            DetectedActivityAdapter(it)
        }

    override fun getTimeMillis() = result.time

    override fun getActivities() = activities
}
