/*
 * Suspending task that calls the owner's processData with both arguments null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UbiWarmupStateHandler

internal class StateDataContinuation2(private val owner: UbiWarmupStateHandler) {

    suspend fun run() =
        owner.processData(null, null)
}
