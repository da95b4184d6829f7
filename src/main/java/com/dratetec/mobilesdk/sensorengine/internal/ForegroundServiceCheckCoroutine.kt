/*
 * Starts the foreground service when the platform check reports no support, or when the manifest's
 * declared service type lacks the special-use bit. Otherwise it does nothing.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupForegroundServiceController
import app.service.ForegroundService

internal class ForegroundServiceCheckCoroutine(private val service: WakeupForegroundServiceController) {
    suspend fun run() {
        // 0x40000000 is the special-use foreground service type
        if (!service.buildMaster.isSupported() || service.manifestInfo.getServiceInfo(ForegroundService::class.java).foregroundServiceType and 0x40000000 != 0x40000000) {
            service.serviceStarter.start()
        }
    }
}
