package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * A recorded hardware sensor event: its boot-clock timestamp (nanoseconds), sensor type, accuracy
 * and values.
 */
data class RecordedSensorData(
    val timestamp: Long,
    val sensorType: Int,
    val accuracy: Int,
    val values: List<Float>,
) : Payload(PayloadType.SENSOR) {

    override fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload =
        copy(timestamp = timestamp + elapsedOffset)
}
