/*
 * Converts each LocationFix into a LocationTuple and passes it to the upstream collector,
 * replacing absent or NaN readings with fixed sentinel values.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.flow.FlowCollector

internal class LocationTupleMapper(
    private val upstream: FlowCollector<LocationTuple>,
    private val clockSource: LocationTripSource,
) : FlowCollector<LocationFix> {

    override suspend fun emit(value: LocationFix) {
        // The session clock is fetched once per fix; only the microsecond timestamp goes through it.
        val clock = clockSource.sessionSource

        // NaN coordinates become 0.0. Speed, bearing and accuracy become -1f when absent or NaN,
        // and the three optional accuracies become null. A null provider counts as "UNKNOWN", so
        // it maps to "NETLOC" with isGps false; "fused" gives "FUSED", also non-GPS. Only
        // timestampInMicros goes through the clock: gpsUptimeInMillis keeps the raw fix time.
        upstream.emit(
            LocationTuple(
                timestampInMicros = clock.toWallClock(value.time),
                latitude = if (value.latitude.isNaN()) 0.0 else value.latitude,
                longitude = if (value.longitude.isNaN()) 0.0 else value.longitude,
                altitude = if (value.altitude.isNaN()) 0.0 else value.altitude,
                speed = if (value.hasSpeed() && !value.speed.isNaN()) value.speed else -1f,
                bearing = if (value.hasBearing() && !value.bearing.isNaN()) value.bearing else -1f,
                accuracy = if (value.hasAccuracy() && !value.accuracy.isNaN()) value.accuracy else -1f,
                gpsUptimeInMillis = value.time,
                isGps = (value.provider ?: "UNKNOWN") == "gps",
                provider = when (value.provider ?: "UNKNOWN") {
                    "gps" -> "GPSLOC"
                    "fused" -> "FUSED"
                    else -> "NETLOC"
                },
                bearingAccuracy = if (value.hasBearingAccuracy() && !value.bearingAccuracy.isNaN()) value.bearingAccuracy.toDouble() else null,
                speedAccuracy = if (value.hasSpeedAccuracy() && !value.speedAccuracy.isNaN()) value.speedAccuracy.toDouble() else null,
                verticalAccuracy = if (value.hasVerticalAccuracy() && !value.verticalAccuracy.isNaN()) value.verticalAccuracy.toDouble() else null,
                elapsedTimeInNanos = value.elapsedRealtimeNanos
            )
        )
    }
}
