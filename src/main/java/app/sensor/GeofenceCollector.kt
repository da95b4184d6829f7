/*
 * Turns each geofence configuration into a flow of geofence events around the location held in
 * geofenceLocationHolder. createGeofenceFlow plants a main and a backup geofence there, wraps the
 * client's events for that request in RetryOnExceptionLambda with a backoff formula, and hands
 * them, with a FilteredFlow over locationProvider, to j_2.F. GeofenceEventCollector calls
 * createGeofenceData for each exit record.
 */
package app.sensor

import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.d_2
import com.dratetec.mobilesdk.sensorengine.internal.CollectTransformLambda
import com.dratetec.mobilesdk.sensorengine.internal.CollectorFailureLogTask
import com.dratetec.mobilesdk.sensorengine.internal.LocationStartEmitter2
import com.dratetec.mobilesdk.sensorengine.internal.NeverCompletingLambda
import com.dratetec.mobilesdk.sensorengine.internal.RetryOnExceptionLambda
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.flow.q_2
import kotlinx.coroutines.flow.r0_2
import kotlinx.coroutines.flow.r_2
import kotlinx.coroutines.flow.t_2
import mapping.ComponentContainer
import java.util.concurrent.TimeUnit

internal class GeofenceCollector(
	val converter: ComponentContainer,
	val locationProvider: SensorDataRepository,
	val geofenceLocationHolder: CurrentHolder,
	val timeProvider: TimeProvider2,
	val filterEngineTimeProvider: Timing,
	val client: GeofenceSource,
	val batteryInfo: LocationQuality
) : ConfigurableCollector() {

	override fun handleEvent(event: BaseComponent): Flow<Any?> {
		// The cast sits outside the try, so any other event type throws from handleEvent itself
		// instead of being logged as a collector failure.
		event as GeofenceConfiguration

		// Only errors thrown while building the flow land here; errors raised later, once the flow
		// is collected, bypass this block.
		val flow = try {
			createGeofenceFlow(event)
		} catch (e: Throwable) {
			Log.loggers.error(
				GeofenceCollector::class.java.simpleName,
				"Collector failure",
				hashMapOf("collector" to GeofenceCollector::class.java.simpleName),
				e
			)
			emptyFlow()
		}

		return r_2(flow, CollectorFailureLogTask(3, null))
	}

	fun createGeofenceFlow(
		config: GeofenceConfiguration
	): Flow<Any?> {
		// With no held location nothing is planted: the failure is logged and a flow from
		// NeverCompletingLambda is returned.
		val location = geofenceLocationHolder.current ?: run {
			Log.loggers.wtf(
				GeofenceCollector::class.java.simpleName,
				"Failed to plant geofence",
				hashMapOf("reason" to "No location to plant a geofence")
			)
			return r0_2(NeverCompletingLambda(2, null))
		}
		// The backoff formula gets a start of 1000 ms, a factor of 2.0 and one hour, which is
		// 3,600,000 ms.
		val backoffFormula = exponentialBackoff(1000L, 2.0, TimeUnit.HOURS.toMillis(1L))

		// Main and backup geofence around the same location, with different radii
		val geofenceBuilder = d_2()
		geofenceBuilder.c(-1L)
		geofenceBuilder.b = 2
		geofenceBuilder.b(location.latitude, location.longitude, config.circularRadiusMeters)
		geofenceBuilder.h = config.notificationResponseTimeMs
		// GeofenceEventCollector matches exited geofences against config.requestId and
		// config.backupRequestId to recover their radius, so the ids set here must stay distinct.
		geofenceBuilder.d(config.requestId)
		val backupGeofenceBuilder = d_2()
		backupGeofenceBuilder.c(-1L)
		backupGeofenceBuilder.b = 2
		backupGeofenceBuilder.b(
			location.latitude,
			location.longitude,
			config.backupCircularRadiusMeters
		)
		backupGeofenceBuilder.h = config.backupNotificationResponseTimeMs
		backupGeofenceBuilder.d(config.backupRequestId)
		val geofences = arrayListOf(geofenceBuilder.a(), backupGeofenceBuilder.a())
		d7.x_2.a("No geofence has been added to this request.", geofences.isNotEmpty())
		val geofenceRequest = GeofencingRequest(2, null, ArrayList(geofences))

		val geofenceEvents = this.client.createGeofenceFlow(geofenceRequest)
		val retryingEvents = t_2(
			r0_2(CollectTransformLambda(geofenceEvents, null, this, config, location)),
			RetryOnExceptionLambda(backoffFormula, null)
		)
		return q_2(
			j_2.F(
				retryingEvents,
				FilteredFlow(locationProvider.observeAll(), location, config, this)
			),
			LocationStartEmitter2(this, null)
		)
	}

	/**
	 * Reads timeProvider.currentTimeMillis() and batteryInfo.getAccuracy() afresh at each call; a
	 * null backupLocation gives a null backup GeofenceLocation, and "UNKNOWN", "exit" and 0L are
	 * the same for every record.
	 */
	fun createGeofenceData(
		requestId: String,
		radius: Float,
		location: LocationFix,
		backupLocation: LocationFix?,
		source: String,
		distance: Float?
	): GeofenceData {
		return GeofenceData(
			requestId,
			radius,
			GeofenceLocation(location),
			backupLocation?.let { GeofenceLocation(it) },
			timeProvider.currentTimeMillis(),
			batteryInfo.getAccuracy(),
			source,
			distance,
			"UNKNOWN",
			"exit",
			filterEngineTime(filterEngineTimeProvider),
			0L
		)
	}
}
