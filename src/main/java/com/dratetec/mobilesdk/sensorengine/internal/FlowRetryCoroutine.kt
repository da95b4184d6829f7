/*
 * Holds a suspend block, and each call to run invokes it once in the caller's coroutine.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class FlowRetryCoroutine(private val block: suspend () -> Unit) {
    suspend fun run() { block.invoke() }
}
