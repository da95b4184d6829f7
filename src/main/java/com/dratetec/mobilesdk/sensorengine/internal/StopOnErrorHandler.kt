/*
 * Reacts to any flow error by telling the service to stop its foreground service; the collector
 * and the error are both ignored.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupForegroundServiceController
import kotlinx.coroutines.flow.FlowCollector

internal class StopOnErrorHandler(private val service: WakeupForegroundServiceController) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        service.updateForegroundService(ForegroundServiceCommand.Stop)
    }
}
