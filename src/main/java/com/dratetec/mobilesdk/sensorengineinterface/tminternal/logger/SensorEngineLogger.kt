/*
 * Defines a logging contract with five severity levels that share one signature: a tag, a message,
 * an optional string map of extra data that defaults to empty, and an optional throwable that
 * defaults to null.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger

interface SensorEngineLogger {
    /**
     * These defaults apply where the call goes through this interface type, because an
     * implementation's overriding functions may not declare defaults of their own.
     */
    fun d(
        tag: String,
        message: String,
        data: Map<String, String> = mapOf(),
        throwable: Throwable? = null,
    )

    fun e(
        tag: String,
        message: String,
        data: Map<String, String> = mapOf(),
        throwable: Throwable? = null,
    )

    fun i(
        tag: String,
        message: String,
        data: Map<String, String> = mapOf(),
        throwable: Throwable? = null,
    )

    fun w(
        tag: String,
        message: String,
        data: Map<String, String> = mapOf(),
        throwable: Throwable? = null,
    )

    fun wtf(
        tag: String,
        message: String,
        data: Map<String, String> = mapOf(),
        throwable: Throwable? = null,
    )
}
