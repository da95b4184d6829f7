/*
 * Wraps a WakeupGeofencePlanter as a suspend (Boolean) -> Any? function that passes each flag to
 * runPlanterFlow and returns what it yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter

internal class BooleanFunctionReference(private val receiver: WakeupGeofencePlanter) : suspend (Boolean) -> Any? {
    override suspend fun invoke(p1: Boolean): Any? = receiver.runPlanterFlow(p1)
}
