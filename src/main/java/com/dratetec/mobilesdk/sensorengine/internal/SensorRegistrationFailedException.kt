package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The sensor manager refused to register the listener for the sensor of this type
 * (registerListener returned false).
 */
class SensorRegistrationFailedException(sensorType: Int) : Exception("Register listener for sensor $sensorType returned false")
