package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import app.sensor.GyroscopeConfiguration
import app.sensor.MotionEvent2

/**
 * Keeps only MotionEvent2 and GyroscopeConfiguration events. Every other BaseComponent yields
 * false.
 */
object MotionEventPredicate : Function1<BaseComponent, Boolean> {
    override fun invoke(event: BaseComponent): Boolean =
        event is MotionEvent2 || event is GyroscopeConfiguration
}
