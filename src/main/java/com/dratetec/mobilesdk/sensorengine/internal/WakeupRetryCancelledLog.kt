/*
 * Writes a debug log entry, tagged with the owner's class name, saying the wakeup manager's retry
 * was cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.WakeupActivityManager

class WakeupRetryCancelledLog(
    private val owner: WakeupActivityManager
) : Function0<Unit> {
    override fun invoke() {
        SharedLogger.debug(owner.javaClass.simpleName, "Wakeup activity manager retry cancelled", emptyMap(), null)
    }
}
