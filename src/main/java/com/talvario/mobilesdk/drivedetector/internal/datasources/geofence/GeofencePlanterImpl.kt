/*
 * Registers and unregisters geofences with the Play Services GeofencingClient behind the
 * GeofencePlanter interface. plant turns a domain Geofence into a circular OS geofence keyed by
 * its id, wraps it in a GeofencingRequest, and adds it with a PendingIntent chosen by the
 * geofence's type. remove drops registrations through the same per-type PendingIntent. Before
 * touching the client, both calls require every location permission that applies to the running
 * Android version, and both suspend on the client's Task.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType
import com.talvario.mobilesdk.drivedetector.internal.geofence.toOsValue
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.tasks.await

internal class GeofencePlanterImpl(
    private val context: Context,
    private val buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val geofencingClient: GeofencingClient,
) : GeofencePlanter {
    companion object {
        // best-effort delay with which the system delivers geofence transitions
        private val NOTIFICATION_RESPONSIVENESS = 30.toDuration(DurationUnit.SECONDS)
    }

    /**
     * The intent depends only on the type, so plant and remove for one GeofenceType use the same
     * registration key, provided GeofenceBroadcastReceiver returns matching intents for equal
     * types.
     */
    private fun pendingIntent(type: GeofenceType): PendingIntent {
        return GeofenceBroadcastReceiver.getPendingIntent(context, type)
    }

    // Background location exists from Android 10 (API 29); before it, fine location alone is asked.
    private fun requiredLocationPermissions(): List<String> = listOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    ).let { if (buildVersion.isAndroid29OrNewer()) it else it - Manifest.permission.ACCESS_BACKGROUND_LOCATION }

    private val log = logger("DD.GeofencePlanter")

    /**
     * The lint check is silenced because the location permissions are checked below before the
     * client is called. A missing permission throws IllegalArgumentException instead.
     */
    @SuppressLint("MissingPermission")
    override suspend fun plant(geofence: Geofence) {
        log.i(
            logSource = "Planting geofence",
            callSiteInfo = mapOf(
                "geofence" to geofence.toString()
            ),
        )
        val osGeofence = com.google.android.gms.location.Geofence.Builder().apply {
            setRequestId(geofence.id.toOs())
            setExpirationDuration(-1) // never expire
            setTransitionTypes(geofence.transition.toOsValue())
            setCircularRegion(
                geofence.location.latLng.latitude,
                geofence.location.latLng.longitude,
                geofence.radius,
            )
            // The builder takes whole milliseconds as an Int, so 30 seconds is passed as 30000.
            setNotificationResponsiveness(NOTIFICATION_RESPONSIVENESS.inWholeMilliseconds.toInt())
        }.build()
        val geofenceRequest: GeofencingRequest = GeofencingRequest.Builder().apply {
            // With no domain initial trigger, 0 sets none of the initial-trigger flags.
            this.setInitialTrigger(geofence.initialTrigger?.toOsValue() ?: 0)
            @Suppress("ListIterator")
            addGeofence(osGeofence)
        }.build()
        // Each permission maps to whether it is granted, so the error log shows which one failed,
        // for example background location "false" next to fine location "true".
        val permissions = requiredLocationPermissions().associateWith { permissionChecker.hasPermission(it) }
        if (permissions.values.any { !it }) {
            log.e(
                logSource = "Missing required permissions",
                callSiteInfo = permissions.mapValues { it.toString() },
            )
            throw IllegalArgumentException("Missing required permissions")
        }
        // await suspends until the Task completes and rethrows the Task's failure to the caller.
        geofencingClient.addGeofences(geofenceRequest, pendingIntent(geofence.id.type)).await()
    }

    override suspend fun remove(type: GeofenceType) {
        log.i(
            logSource = "Removing geofence",
            callSiteInfo = mapOf(
                "type" to type.toString()
            ),
        )
        val permissions = requiredLocationPermissions().associateWith { permissionChecker.hasPermission(it) }
        if (permissions.values.any { !it }) {
            log.e(
                logSource = "Missing required permissions",
                callSiteInfo = permissions.mapValues { it.toString() },
            )
            throw IllegalArgumentException("Missing required permissions")
        }
        // Removing by PendingIntent unregisters every geofence added with that intent, so all
        // geofences of this type go at once, not a single id.
        geofencingClient.removeGeofences(pendingIntent(type)).await()
        log.d(
            logSource = "Removed geofence",
            callSiteInfo = mapOf(
                "type" to type.toString()
            ),
        )
    }
}
