/*
 * Copies a Play Services geofencing event into plain fields at construction and serves them
 * through the SensorConfigProvider2 getters.
 */
package app.sensor

import com.google.android.gms.location.GeofencingEvent

internal class GeofenceEvent(event: GeofencingEvent) : SensorConfigProvider2 {

    private val geofenceTransition = event.geofenceTransition
    /**
     * Null when the event has no triggering location; otherwise wrapped in AndroidLocation2.
     */
    private val triggeringLocation: AndroidLocation2? = event.triggeringLocation?.let { AndroidLocation2(it) }
    private val triggeringGeofences = event.triggeringGeofences?.let { list ->
        list.map { geofence -> RequestIdHolder(geofence) }
    }
    private val errorCode = event.errorCode

    /**
     * Any error code other than -1 counts as an error; isEnabled returns this flag.
     */
    private val hasError = errorCode != -1

    override fun getRules() = triggeringGeofences
    override fun getSettings() = triggeringLocation
    override fun isEnabled() = hasError
    override fun getRetryCount() = geofenceTransition
    override fun getWindowSize() = errorCode
}
