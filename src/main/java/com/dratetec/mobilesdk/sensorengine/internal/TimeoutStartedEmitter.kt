/*
 * Logs that a state timeout started, with the owner's timeoutLength under the key Length and the
 * collector's class name as tag, then emits StateSignal.CONFIG_CHANGE to the collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SessionState
import app.sensor.SharedLogger
import kotlinx.coroutines.flow.FlowCollector

class TimeoutStartedEmitter(val owner: SessionState) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        val loggers = hashMapOf("Length" to owner.timeoutLength.toString())
        val tag = collector::class.java.simpleName
        SharedLogger.loggers.debug(tag, "State timeout started.", loggers, null)
        collector.emit(StateSignal.CONFIG_CHANGE)
    }
}
