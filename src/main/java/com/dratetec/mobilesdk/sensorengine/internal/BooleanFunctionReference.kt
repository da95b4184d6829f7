package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofencePlanter2

/**
 * Each Boolean goes straight to runPlanterFlow; its result is returned unchanged.
 */
internal class BooleanFunctionReference(private val receiver: GeofencePlanter2) : suspend (Boolean) -> Any? {
    override suspend fun invoke(p1: Boolean): Any? = receiver.runPlanterFlow(p1)
}
