/*
 * Emits the device's current idle mode from the power manager once and then completes; later
 * changes are not watched.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DozeStateObserver

import kotlinx.coroutines.flow.FlowCollector

class DeviceIdleModeFlow(
    private val deviceStateSource: DozeStateObserver
) : suspend (FlowCollector<Boolean?>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Boolean?>) {
        flow.emit(deviceStateSource.powerManager.isDeviceIdleMode)
    }
}
