/*
 * Registers and removes Activity Recognition transition updates delivered through a PendingIntent
 * from InstantTriggerBroadcastReceiver. Both public methods first check the ACTIVITY_RECOGNITION
 * permission, then await the Play services Task, and log a failure instead of throwing it. The
 * private do-methods make the actual client calls and are reached only after that check.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerBroadcastReceiver
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import kotlinx.coroutines.tasks.await

internal class InstantUatRequesterImpl(
    private val context: Context,
    private val buildVersion: BuildVersion,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val permissionChecker: PermissionChecker
) : InstantUatRequester {

    private val log: Logger = logger("FGS.InstantUatRequester")

    /**
     * Lazy, so the PendingIntent is built once on first use and the same instance is passed to
     * both register and remove, letting removal target the earlier registration.
     */
    private val pendingIntent: PendingIntent by lazy {
        InstantTriggerBroadcastReceiver.getPendingIntent(context)
    }

    override suspend fun requestInstantUat() {
        if (!haveRequiredPermission()) {
            log.w("No permission for instant Uat")
            return
        }
        try {
            log.i("Requesting instant Uat")
            doRequestInstantUat()
            log.d("Requested instant Uat")
        } catch (t: Throwable) {
            // Each throwable passes through propagateCancellation before it is logged as an error.
            t.propagateCancellation()
            log.e("Requesting instant Uat failed", throwable = t)
        }
    }

    /**
     * Lint is suppressed because the only caller checks the permission just before calling this.
     */
    @SuppressLint("MissingPermission")
    private suspend fun doRequestInstantUat() {
        // Enter and exit transitions for every watched activity type
        val transitions = buildList {
            // Five activity types times enter and exit gives ten transitions in one request, for
            // example IN_VEHICLE ENTER followed by IN_VEHICLE EXIT.
            for (activityType in intArrayOf(
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE,
                DetectedActivity.STILL,
                DetectedActivity.WALKING,
                DetectedActivity.RUNNING
            )) {
                for (transitionType in intArrayOf(
                    ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                    ActivityTransition.ACTIVITY_TRANSITION_EXIT
                )) {
                    add(
                        ActivityTransition.Builder()
                            .setActivityType(activityType)
                            .setActivityTransition(transitionType)
                            .build()
                    )
                }
            }
        }
        // await suspends until the Task completes and throws its failure, which requestInstantUat
        // catches and logs.
        activityRecognitionClient
            .requestActivityTransitionUpdates(
                ActivityTransitionRequest(transitions, null, null, null),
                pendingIntent
            ).await()
    }

    override suspend fun cancelInstantUat() {
        // Without the permission this returns silently, unlike requestInstantUat, which logs a
        // warning.
        if (!haveRequiredPermission()) {
            return
        }
        try {
            log.i("Cancelling instant Uat")
            doCancelInstantUat()
            log.d("Cancelled instant Uat")
        } catch (t: Throwable) {
            t.propagateCancellation()
            log.e("Cancelling instant Uat failed", throwable = t)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun doCancelInstantUat() {
        // Uses the same lazily built PendingIntent, so if requestInstantUat never ran, this call
        // is where it is first created.
        activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent).await()
    }

    private fun haveRequiredPermission(): Boolean = permissionChecker.hasPermission(
        Manifest.permission.ACTIVITY_RECOGNITION
    )
}
