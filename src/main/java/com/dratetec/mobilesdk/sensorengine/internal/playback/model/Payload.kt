package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * One recorded item of a sensor recording, tagged with its [type].
 */
abstract class Payload(val type: PayloadType) {

    /**
     * The same item moved in time for playback: wall-clock times by [timeOffset], boot-relative
     * (elapsed) times by [elapsedOffset].
     */
    abstract fun shiftBy(timeOffset: Long, elapsedOffset: Long): Payload
}
