/*
 * Polls Google Play services availability without end. Each pass maps the result code to a service
 * status, emits it to the collector, then waits PlayServicesStatusMonitor.ONE_MINUTE_TIMEOUT
 * before checking again. The loop has no exit of its own, so it stops only when emit or delay
 * throws, for example on cancellation.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlayServicesStatusMonitor
import app.sensor.ServiceAvailableState
import app.sensor.ServiceDisabledReason
import app.sensor.ServiceError
import app.sensor.ServiceInvalidError
import app.sensor.ServiceMissing
import app.sensor.ServiceUpdatingStatus
import app.sensor.ServiceVersionUpdateError
import app.sensor.UnknownActivityState
import com.google.android.gms.common.GoogleApiAvailabilityLight
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PlayServicesStatusMonitor.emitStatusPeriodically(
    collector: FlowCollector<ServiceError>,
) {
    while (true) {
        val availability = googleApiAvailability.isGooglePlayServicesAvailable(appContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        // Maps the availability result code to a status; unknown codes are wrapped.
        val status = when (availability) {
            9 -> ServiceInvalidError.INSTANCE
            18 -> ServiceUpdatingStatus.INSTANCE
            0 -> ServiceAvailableState.serviceAvailable
            1 -> ServiceMissing.INSTANCE
            2 -> ServiceVersionUpdateError.INSTANCE
            3 -> ServiceDisabledReason.INSTANCE
            else -> UnknownActivityState(availability)
        }

        // A status is emitted on every pass, even when unchanged, so collectors see repeats.
        collector.emit(status)

        delay(PlayServicesStatusMonitor.ONE_MINUTE_TIMEOUT)
    }
}
