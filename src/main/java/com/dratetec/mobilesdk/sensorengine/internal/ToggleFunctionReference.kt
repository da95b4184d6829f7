/*
 * Passes the boolean to the manager's onToggle as a suspending call and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2

internal class ToggleFunctionReference(private val manager: ActivityTransitionManager2) {
    suspend operator fun invoke(booleanValue: Boolean) = manager.onToggle(booleanValue)
}
