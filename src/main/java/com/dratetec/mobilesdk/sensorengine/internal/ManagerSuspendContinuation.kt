/*
 * Asks the activity transition manager to refresh its transitions, always passing false.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2

internal class ManagerSuspendContinuation(private val manager: ActivityTransitionManager2) {
    suspend fun run() {
        manager.refreshTransitions(false)
    }
}
