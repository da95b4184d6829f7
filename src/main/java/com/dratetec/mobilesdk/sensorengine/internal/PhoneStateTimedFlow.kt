package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneSensorFlows
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The phone's call state (TelephonyManager.CALL_STATE_*), read now and then every [intervalMs]
 * milliseconds until the collector is cancelled.
 */
internal class PhoneStateTimedFlow(
    private val phoneStateSource: PhoneSensorFlows,
    private val intervalMs: Long
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        while (true) {
            collector.emit(phoneStateSource.telephonyManager.callState)
            delay(intervalMs)
        }
    }
}
