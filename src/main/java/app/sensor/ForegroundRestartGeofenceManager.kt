package app.sensor

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.FusedLocationClientProvider
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStartIntentFactory
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest

/**
 * Keeps an exit geofence around the last known location while the foreground service is stopped:
 * leaving it fires the ACTION_START_FOREGROUND broadcast (RecordingStartIntentFactory), which
 * starts the service again. start() plants it, stop() removes it. Without the location permission
 * or a fused location client nothing is planted.
 */
class ForegroundRestartGeofenceManager(
    val context: Context,
    private val permissionChecker: StringPredicate,
    private val locationProvider: FusedLocationClientSource,
    private val geofencingClient: GeofencingClient,
) : ForegroundStartTrigger {

    private val pendingIntent by lazy { RecordingStartIntentFactory(this).create() }

    @SuppressLint("MissingPermission")
    override fun start() {
        if (!permissionChecker.test(Manifest.permission.ACCESS_FINE_LOCATION)) return
        val client = FusedLocationClientProvider(locationProvider, this)() ?: return
        client.lastLocation.addOnSuccessListener { location ->
            if (location == null) return@addOnSuccessListener
            val geofence = Geofence.Builder()
                .setRequestId(REQUEST_ID)
                .setCircularRegion(location.latitude, location.longitude, RADIUS_METERS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
            val request = GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .addGeofence(geofence)
                .build()
            geofencingClient.addGeofences(request, pendingIntent).addOnFailureListener { e ->
                SharedLogger.e(ForegroundRestartGeofenceManager::class.java.simpleName, "Failed to request geofence", emptyMap(), e)
            }
        }
    }

    override fun stop() {
        geofencingClient.removeGeofences(pendingIntent)
    }

    private companion object {
        const val REQUEST_ID = "foreground_restart"
        const val RADIUS_METERS = 100f
    }
}
