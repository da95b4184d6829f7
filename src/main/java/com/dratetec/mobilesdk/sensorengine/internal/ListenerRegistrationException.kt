package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Registering the listener (or requesting the trigger sensor) for the sensor type returned false.
 */
class ListenerRegistrationException(sensorType: Int) : Exception("Register listener for sensor $sensorType returned false")
