/*
 * Predicate that accepts a BaseComponent only when it is a QuaternionRotationConfiguration, and
 * returns false for every other component.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import app.sensor.QuaternionRotationConfiguration

@Suppress("Wrapping", "Indentation")
private object ActivityEventFilter : Function1<BaseComponent, Boolean> {
    override fun invoke(component: BaseComponent): Boolean {
        return component is QuaternionRotationConfiguration
    }
}
