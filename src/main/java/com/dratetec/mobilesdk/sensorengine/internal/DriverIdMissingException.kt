package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The session info holds no driver id, so no tick file can be uploaded.
 */
class DriverIdMissingException : Exception("Driver id is missing")
