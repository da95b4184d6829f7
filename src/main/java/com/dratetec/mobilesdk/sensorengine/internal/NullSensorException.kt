package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The hardware sensor of the requested type is null on this device.
 */
class NullSensorException(sensorType: Int) : Exception("Sensor $sensorType returned null")
