package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.Sensor

/** Builds the provider name from the sensor type. */
class SensorProviderNameLambda(private val sensor: Sensor) : () -> String {
    /**
     * Example: a sensor of type 1 gives "SensorProvider-1".
     */
    override fun invoke(): String = "SensorProvider-${sensor.type}"
}
