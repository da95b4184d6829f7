/*
 * Runs a wakeup handler through the control object obtained for it, asking obtainControl again on
 * every call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupHandler

internal class DeferredActionRunner(
    private val action: WakeupHandler,
) {
    suspend fun run() {
        val control = WakeupHandler.obtainControl(action)
        control.run()
    }
}
