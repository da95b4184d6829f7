/*
 * Adapts a WakeLockController into a suspend function on ConfiguredState that hands each state to
 * updateWakeLock and returns what it yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.WakeLockController

internal class RefAdapterFunction(private val receiver: WakeLockController) : suspend (ConfiguredState) -> Any? {
    override suspend fun invoke(p1: ConfiguredState): Any? = receiver.updateWakeLock(p1)
}
