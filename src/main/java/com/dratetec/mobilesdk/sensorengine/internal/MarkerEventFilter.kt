/*
 * Narrows a component event to UserAccelerationConfiguration, returning null instead of throwing
 * when the event is any other type.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import app.sensor.UserAccelerationConfiguration

object MarkerEventFilter {
    operator fun invoke(event: BaseComponent): UserAccelerationConfiguration? = event as? UserAccelerationConfiguration
}
