/*
 * Reads the telephony manager's call state when collect is called and emits that single value to
 * the given collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneSensorFlows
import kotlinx.coroutines.flow.FlowCollector

internal class CallStateCollector(private val callStateSource: PhoneSensorFlows) {
    suspend fun collect(upstream: FlowCollector<Any>) {
        val state = callStateSource.telephonyManager.callState
        upstream.emit(state)
    }
}
