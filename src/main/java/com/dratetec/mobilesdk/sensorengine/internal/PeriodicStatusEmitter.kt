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

/**
 * This function never returns on its own. It ends only through cancellation at delay or emit, or
 * an exception.
 */
internal suspend fun PlayServicesStatusMonitor.emitStatusPeriodically(
    collector: FlowCollector<ServiceError>,
) {
    while (true) {
        // The first check runs before any delay, so a status is emitted at once.
        val availability = googleApiAvailability.b(appContext, GoogleApiAvailabilityLight.a)
        // Maps the availability result code to a status; unknown codes are wrapped.
        val status = when (availability) {
            9 -> ServiceInvalidError
            18 -> ServiceUpdatingStatus
            0 -> ServiceAvailableState
            1 -> ServiceMissing
            2 -> ServiceVersionUpdateError
            3 -> ServiceDisabledReason
            else -> UnknownActivityState(availability)
        }

        // This emits every cycle, even when the status has not changed.
        collector.emit(status)

        delay(PlayServicesStatusMonitor.STATUS_CHECK_INTERVAL_MILLIS)
    }
}
