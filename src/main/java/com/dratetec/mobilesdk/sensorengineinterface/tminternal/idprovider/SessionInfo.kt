/*
 * Pairs a device identifier with a driver identifier as one immutable value that compares equal by
 * content.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider

data class SessionInfo(
    val deviceId: String,
    val driverId: String
)
