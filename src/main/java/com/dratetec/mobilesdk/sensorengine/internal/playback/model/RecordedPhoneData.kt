package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * A recorded phone (call) state. It carries no timestamp, so shifting returns it unchanged.
 */
data class RecordedPhoneData(val phoneState: Int) : Payload(PayloadType.PHONE) {

    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload = this
}
