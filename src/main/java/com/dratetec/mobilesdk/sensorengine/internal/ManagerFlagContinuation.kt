/*
 * Asks the activity transition manager to update its transitions, passing the stored force flag
 * through unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2

internal class ManagerFlagContinuation(
    private val manager: ActivityTransitionManager2,
    private val force: Boolean
) {
    suspend fun run() {
        manager.updateTransitions(force)
    }
}
