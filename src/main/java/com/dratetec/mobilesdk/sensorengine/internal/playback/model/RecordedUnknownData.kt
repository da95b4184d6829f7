package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * Stands for a recorded payload of a missing or unknown type; it has nothing to shift.
 */
object RecordedUnknownData : Payload(PayloadType.UNKNOWN) {

    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload = this
}
