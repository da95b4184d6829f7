/*
 * Maps a sensor event to QuaternionRotationConfiguration with a safe cast, yielding null for any
 * other event type.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import app.sensor.QuaternionRotationConfiguration

object SensorEventCastMapper : Function1<BaseComponent, QuaternionRotationConfiguration?> {
    override fun invoke(event: BaseComponent): QuaternionRotationConfiguration? =
        event as? QuaternionRotationConfiguration
}
