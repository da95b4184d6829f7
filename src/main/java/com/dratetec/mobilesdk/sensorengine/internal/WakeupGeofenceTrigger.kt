/*
 * Waits for the first recording state, gets the lock holder's config for it, waits for the first
 * eventFlow value, then plants geofences with both.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import kotlinx.coroutines.flow.first

class WakeupGeofenceTrigger(val owner: WakeupGeofencePlanter) {
    suspend operator fun invoke(trigger: WakeupTrigger) {
        val state = owner.recordingManager.observe("WakeupGeofencePlanter.WhenTriggered")
            .first()
        val config = owner.lockHolder.configFor(state)
        val location = owner.eventFlow.first()
        WakeupGeofencePlanter.plantGeofences(owner, location, config)
    }
}
