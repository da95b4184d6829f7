/*
 * Predicate object that is true only when the given BaseState is a DrivingEvent, subclasses
 * included.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseState
import app.sensor.DrivingEvent

internal object IsDrivingEventFilter : Function1<BaseState, Boolean> {
    override fun invoke(p1: BaseState): Boolean = p1 is DrivingEvent
}
