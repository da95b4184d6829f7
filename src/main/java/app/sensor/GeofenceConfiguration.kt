/*
 * Holds the radius, response time and request id for the main and backup geofences; the
 * four-argument constructor sets both response times to 30000 and keeps the rest.
 */
package app.sensor

data class GeofenceConfiguration(
	val circularRadiusMeters: Float = 100.0f,
	val backupCircularRadiusMeters: Float = 500.0f,
	val notificationResponseTimeMs: Int = 30000,
	val backupNotificationResponseTimeMs: Int = 30000,
	val requestId: String = "TMO_GEOFENCE",
	val backupRequestId: String = "TMO_GEOFENCE_BACKUP"
) : BaseComponent() {
	constructor(
		circularRadiusMeters: Float,
		backupCircularRadiusMeters: Float,
		requestId: String,
		backupRequestId: String
	) : this(
		circularRadiusMeters,
		backupCircularRadiusMeters,
		30000,
		30000,
		requestId,
		backupRequestId
	)
}
