/*
 * Predicate that reports whether a BaseComponent is a UserAccelerationConfiguration, for use
 * wherever a Boolean-returning function is expected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import app.sensor.UserAccelerationConfiguration

internal object IsUserAccelerationConfiguration : Function1<BaseComponent, Boolean> {
    override fun invoke(it: BaseComponent): Boolean = it is UserAccelerationConfiguration
}
