/*
 * Suspending task whose run calls the owner's removeGeofences2 and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter

internal class CollectContinuation(private val owner: WakeupGeofencePlanter) {

    suspend fun run() =
        owner.removeGeofences2()
}
