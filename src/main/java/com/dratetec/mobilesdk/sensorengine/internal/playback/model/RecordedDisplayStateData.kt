/*
 * Holds a recorded display state for playback as a DISPLAY Payload. It reports userPresent,
 * including null, through EnabledProvider.isEnabled.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.EnabledProvider

internal class RecordedDisplayStateData(val userPresent: Boolean?) :
    Payload(PayloadType.DISPLAY), EnabledProvider {

    /** The display state the provider reports is whether the user was present. */
    override fun isEnabled(): Boolean? = userPresent

    /**
     * This is 0 in every instance, so it never tells two objects apart in equals or hashCode;
     * those comparisons rest on userPresent alone.
     */
    private val displayState = 0

    override fun toString(): String {
        return "RecordedDisplayStateData(displayState=$displayState, userPresent=$userPresent)"
    }

    /**
     * No field depends on time, so the same instance serves for every offset.
     */
    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload {
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedDisplayStateData) return false

        if (displayState != other.displayState) return false
        if (userPresent != other.userPresent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayState.hashCode()
        // A null userPresent hashes as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (userPresent?.hashCode() ?: 0)
        return result
    }
}
