/*
 * Immutable pair of an HTTP status code and an optional, nullable message.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.network

data class NetworkError(val httpCode: Int,
    val message: String?)
