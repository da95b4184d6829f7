/*
 * Adds or removes one exit-only circular geofence through the Play services geofencing client,
 * with transitions delivered by a pending intent for the trigger broadcast receiver. plant() and
 * remove() first check location permissions, then call doPlant() or doRemove() and suspend on the
 * returned task. Both use one fixed request id, so remove() targets what plant() added. Failures
 * are logged and swallowed, while coroutine cancellation is rethrown.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence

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
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.tasks.await
import kotlin.time.Duration.Companion.seconds

class InstantGeofencePlanterImpl(
    private val context: Context,
    private val buildVersion: BuildVersion,
    private val geofencingClient: GeofencingClient,
    private val permissionChecker: PermissionChecker,
) : InstantGeofencePlanter {

    /**
     * Permissions are checked by plant() before this runs, which the lint check cannot see.
     */
    @SuppressLint("MissingPermission")
    private suspend fun doPlant() {
        // The geofence never expires, so it stays registered until doRemove() removes the same
        // request id; the 5 s responsiveness is passed as 5000 ms.
        val geofence =
            Geofence.Builder().setRequestId(REQUEST_ID).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(
                    POINT_NEMO_LAT,
                    POINT_NEMO_LON,
                    GEOFENCE_RADIUS,
                ).setNotificationResponsiveness(NOTIFICATION_RESPONSIVENESS.inWholeMilliseconds.toInt())
                .build()

        val geofencingRequest: GeofencingRequest =
            GeofencingRequest.Builder().apply {
                // With an exit initial trigger, an exit fires at once if the device is already
                // outside the circle when the geofence is added.
                setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                addGeofence(geofence)
            }.build()
        // await() suspends until the task completes and throws its failure, which plant() catches
        // and logs.
        geofencingClient.addGeofences(
            geofencingRequest,
            pendingIntent,
        ).await()
    }

    @SuppressLint("MissingPermission")
    private suspend fun doRemove() {
        val removeTask = geofencingClient.removeGeofences(listOf(REQUEST_ID))
        removeTask.await()
    }

    /**
     * Fine location is required, and background location too from Android 10 (API 29), where that
     * permission begins. If one is missing, plant() and remove() do nothing.
     */
    private fun haveRequiredPermission(): Boolean = requiredLocationPermissions()
        .all { permissionChecker.hasPermission(it) }

    /**
     * Built on the first plant() and then reused for later ones; doRemove() does not need it.
     */
    private val pendingIntent: PendingIntent by lazy {
        InstantTriggerBroadcastReceiver.getPendingIntent(context)
    }

    private val log: Logger = logger("FGS.InstantGeofencePlanter")

    override suspend fun plant() {
        if (!haveRequiredPermission()) {
            log.w("No permission for instant geofence")
            return
        }
        try {
            log.i("Planting instant geofence")
            doPlant()
            log.d("Planted  instant geofence")
        } catch (t: Throwable) {
            // Cancellation must reach the caller so a newer command can stop this call; other
            // errors are only logged.
            t.propagateCancellation()
            log.e("Planting instant geofence failed", throwable = t)
        }
    }

    override suspend fun remove() {
        // Unlike plant(), a missing permission returns here without a log line.
        if (!haveRequiredPermission()) {
            return
        }
        try {
            log.i("Removing instant geofence")
            doRemove()
            log.d("Removed instant geofence")
        } catch (t: Throwable) {
            t.propagateCancellation()
            log.e("Removing instant geofence failed", throwable = t)
        }
    }

    private fun requiredLocationPermissions(): List<String> {
        val requiredPermissions =
            listOf<String>(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        // On API 28 this yields only fine location; on API 29 and newer it yields both
        // permissions.
        return if (buildVersion.isAndroid29OrNewer()) requiredPermissions
        else requiredPermissions - Manifest.permission.ACCESS_BACKGROUND_LOCATION
    }

    companion object {
        /**
         * Radius in meters for setCircularRegion.
         */
        private const val GEOFENCE_RADIUS = 500f
        private const val REQUEST_ID = "INSTANT_GEOFENCE"
        private val POINT_NEMO_LAT = -48.876667
        private val POINT_NEMO_LON = -123.393333
        private val NOTIFICATION_RESPONSIVENESS = 5.seconds
    }
}
