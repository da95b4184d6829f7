/*
 * Handles each geofencing event for GeofenceCollector: any location the event carries is forwarded
 * as location data, then an event flagged isEnabled is only logged, while one with retryCount 2
 * becomes one GeofenceData per listed geofence.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class GeofenceEventCollector(
	private val collector: GeofenceCollector,
	private val config: GeofenceConfiguration,
	private val location: LocationFix,
	private val upstream: FlowCollector<Any>,
) : FlowCollector<Any> {
	override suspend fun emit(value: Any) {
		val event = value as SensorConfigProvider2
		event.settings?.let { lastLocation ->
			if (lastLocation.timestamp == 0L) {
				Log.loggers.debug(
					upstream::class.java.simpleName,
					"Received location from geofence break with timestamp 0",
					hashMapOf("break" to "$lastLocation")
				)
				lastLocation.timestamp = collector.timeProvider.startTime
			}
			upstream.emit(collector.converter.toLocationData(lastLocation, GeofenceCollector::class))
		}

		when {
			// This branch wins over retryCount, so a flagged event emits no GeofenceData.
			event.isEnabled -> {
				Log.loggers.error(
					upstream::class.java.simpleName,
					"Geofencing event contained an error",
					hashMapOf("error_code" to "${event.windowSize}")
				)
			}

			event.retryCount == 2 -> {
				val exitLocation = event.settings
				val distance = exitLocation?.distanceTo(location)
				// A null or empty rules list yields a single record with id "unknown" and radius
				// -1f.
				val geofenceData = event.rules?.takeIf { it.isNotEmpty() }
					?.map {
						// With the default config, "TMO_GEOFENCE" gives 100.0,
						// "TMO_GEOFENCE_BACKUP" gives 500.0, and any other id is logged and gets
						// -1f.
						val radius = when (it.requestId) {
							config.requestId -> config.circularRadiusMeters
							config.backupRequestId -> config.backupCircularRadiusMeters
							else -> {
								Log.loggers.warn(
									GeofenceCollector::class.java.simpleName,
									"Geofence exit failure",
									hashMapOf("id" to it.requestId)
								)
								-1f
							}
						}
						// distance is null when the event carries no location.
						collector.createGeofenceData(
							requestId = it.requestId,
							radius = radius,
							location = location,
							backupLocation = exitLocation,
							source = "system",
							distance = distance
						)
					}
					?: run {
						Log.loggers.warn(
							GeofenceCollector::class.java.simpleName,
							"Geofence exit failure",
							hashMapOf("id" to "unknown")
						)
						listOf(
							collector.createGeofenceData(
								requestId = "unknown",
								radius = -1f,
								location = location,
								backupLocation = exitLocation,
								source = "system",
								distance = distance
							)
						)
					}

				for (item in geofenceData) {
					upstream.emit(item)
				}

				Log.loggers.debug(
					upstream::class.java.simpleName,
					"Geofence exit triggered",
					emptyMap()
				)
			}
		}
	}

}
