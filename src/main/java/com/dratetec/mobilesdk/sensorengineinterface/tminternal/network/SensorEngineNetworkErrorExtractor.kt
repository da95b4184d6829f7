package com.dratetec.mobilesdk.sensorengineinterface.tminternal.network

/**
 * Turns a failure of a SensorEngine network call into a [NetworkError].
 */
interface SensorEngineNetworkErrorExtractor {
    fun extract(t: Throwable): NetworkError
}
