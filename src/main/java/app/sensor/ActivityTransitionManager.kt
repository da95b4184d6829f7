/*
 * Starts and stops activity-recognition transition updates for five activity types, each reported
 * on entry and on exit, all delivered through one lazily built pending intent. start and stop both
 * check the activity recognition permission first, and start hands the request to
 * registerTransitions. Exceptions thrown at once are logged by the callers, while a later failure
 * of the request is logged by the task's failure listener.
 */
package app.sensor

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.ForegroundStartPendingIntent

/**
 * Registers for activity transition updates (entering and leaving a vehicle, a bicycle, standing still,
 * walking and running), delivered through a pending intent.
 */
internal class ActivityTransitionManager(
    internal val context: Context,
    private val permissionChecker: StringPredicate,
    private val activityRecognitionClient: ActivityRecognitionClient
) : ForegroundStartTrigger {

    /**
     * Built on first access by the initializer given this manager and then reused, so registration
     * and removal use the same pending intent; stop creates it if start never did.
     */
    private val pendingIntent: PendingIntent by lazy(ForegroundStartPendingIntent(this))

    // Requests activity transition updates if the permission is granted.
    override fun start() {
        // Without the permission nothing is requested and only a warning is logged, so start must
        // run again after the permission is granted.
        if (permissionChecker.test(Manifest.permission.ACTIVITY_RECOGNITION)) {
            // Catches anything thrown while building or submitting the request, so the caller of
            // start never sees it.
            try {
                registerTransitions()
                // Logged once the request is submitted, not when it succeeds; the outcome arrives
                // later on the task returned in registerTransitions.
                SharedLogger.delegate.i(javaClass.simpleName, "Requested instant activity transition updates", emptyMap(), null)
            } catch (e: Throwable) {
                SharedLogger.delegate.e(javaClass.simpleName, "Exception requesting activity transition updates", emptyMap(), e)
            }
        } else {
            SharedLogger.delegate.w(javaClass.simpleName, "Permission ACTIVITY_RECOGNITION missing", emptyMap(), null)
        }
    }

    // Stops activity transition updates
    override fun stop() {
        // Removal is only attempted while the permission is granted; otherwise stop does nothing
        // and logs nothing.
        if (permissionChecker.test(Manifest.permission.ACTIVITY_RECOGNITION)) {
            try {
                // Removal matches the registration by this same pending intent; the returned task
                // is not observed, so only exceptions thrown at once reach the log below.
                activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent)
            } catch (e: Throwable) {
                SharedLogger.delegate.e(javaClass.simpleName, "Failed to cancel activity transition updates", emptyMap(), e)
            }
        }
    }

    /**
     * Builds ten transitions, an enter and an exit for each of in vehicle, on bicycle, still,
     * walking and running, and submits them with the shared pending intent; it makes no permission
     * check itself.
     */
    fun registerTransitions() {
        val request = ActivityTransitionRequest(
            listOf(
                ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.ON_BICYCLE).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.ON_BICYCLE).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.STILL).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.STILL).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.WALKING).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.WALKING).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.RUNNING).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build(),
                ActivityTransition.Builder().setActivityType(DetectedActivity.RUNNING).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build(),
            ),
        )

        // This call returns a task at once; a later failure is only logged through this listener
        // and is not retried.
        activityRecognitionClient
            .requestActivityTransitionUpdates(request, pendingIntent)
            .addOnFailureListener { e -> SharedLogger.delegate.e(javaClass.simpleName, "Activity transition updates request failed", emptyMap(), e) }
    }
}
