package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import app.sensor.GyroscopeConfiguration
import app.sensor.AccelerometerConfiguration

/**
 * Keeps only AccelerometerConfiguration and GyroscopeConfiguration events. Every other BaseComponent yields
 * false.
 */
object MotionEventPredicate : Function1<BaseComponent, Boolean> {
    override fun invoke(event: BaseComponent): Boolean =
        event is AccelerometerConfiguration || event is GyroscopeConfiguration
}
