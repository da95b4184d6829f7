/*
 * Calls aggregateTickFiles on the outer collector, suspending until it returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileCollector

internal class LockedSendContinuation(private val outer: TickFileCollector) {
    suspend fun run() = outer.aggregateTickFiles()
}
