/*
 * Calls persist on the outer handler with a null argument, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PersistedDataHandler

internal class CollectorDataContinuation(private val outer: PersistedDataHandler) {
    suspend fun run() = outer.persist(null)
}
