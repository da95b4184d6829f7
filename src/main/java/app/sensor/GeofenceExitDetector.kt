/*
 * Watches location fixes and, when a fix lies clearly outside a circular geofence, builds an exit
 * record through the GeofenceCollector and emits it to the next collector. Each incoming value is
 * treated as a LocationFix and compared against the stored geofence fix. Points inside the fence
 * are only logged, and fixes with poor accuracy are dropped silently.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.FlowCollector

class GeofenceExitDetector(
    private val exitFactory: GeofenceCollector,
    private val config: GeofenceConfig,
    private val geofence: LocationFix,
    private val upstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for any value that is not a LocationFix, including null.
        val locationProxy = value as LocationFix
        var geofenceData: GeofenceData? = null

        // Fixes with accuracy above 50.0 are ignored entirely: they are neither logged nor
        // emitted.
        if (locationProxy.accuracy <= 50.0f) {
            val distance = locationProxy.distanceTo(geofence)
            val safetyMargin = geofence.accuracy
            // Worked example: with a radius of 100, a geofence accuracy of 10 and a fix accuracy
            // of 20, the threshold is 110, and an exit needs a distance greater than 130.
            val threshold = config.circularRadiusMeters + safetyMargin

            // Exit when the distance exceeds the radius plus both accuracies
            if (distance > threshold + locationProxy.accuracy) {
                SharedLogger.loggers.debug(
                    GeofenceCollector::class.java.simpleName,
                    "Manual geofence exit triggered",
                    emptyMap(),
                    null,
                )
                // The record is tagged "manual" and carries the measured distance along with the
                // geofence and the triggering fix.
                geofenceData = exitFactory.createGeofenceData(
                    config.requestId,
                    config.circularRadiusMeters,
                    geofence,
                    locationProxy,
                    "manual",
                    distance
                )
            } else {
                SharedLogger.loggers.debug(
                    GeofenceCollector::class.java.simpleName,
                    "Received location point inside geofence",
                    emptyMap(),
                    null,
                )
            }
        }

        // Only an exit produces an emission.
        geofenceData?.let {
            upstream.emit(it)
        }
    }
}
