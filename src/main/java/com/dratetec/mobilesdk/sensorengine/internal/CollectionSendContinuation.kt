/*
 * Calls collectTickFiles on the outer collector with a null argument, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileCollector

internal class CollectionSendContinuation(private val outer: TickFileCollector) {
    suspend fun run() = outer.collectTickFiles(null)
}
