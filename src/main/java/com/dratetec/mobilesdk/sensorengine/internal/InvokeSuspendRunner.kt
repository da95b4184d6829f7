/*
 * Wraps a suspend block; run executes it and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class InvokeSuspendRunner(private val block: suspend () -> Any?) {
    suspend fun run(): Any? {
        return block()
    }
}
