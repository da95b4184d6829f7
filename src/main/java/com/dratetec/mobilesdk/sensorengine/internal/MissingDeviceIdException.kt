package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The session info holds no device id, so nothing can be posted for it.
 */
class MissingDeviceIdException : Exception("Device id is missing")
