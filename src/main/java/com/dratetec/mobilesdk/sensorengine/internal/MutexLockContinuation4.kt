/*
 * Delegates to the engine's restartIfConfigChanged and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RestartingSensorEngine

internal class MutexLockContinuation4(private val engine: RestartingSensorEngine) {
    suspend fun run() = engine.restartIfConfigChanged()
}
