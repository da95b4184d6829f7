/*
 * Suspension frame for PlaybackEngine.streamRecordedData: when resumed it records the result,
 * flags label with the sign bit and calls streamRecordedData again with null and this frame, so
 * the method picks up from its label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlaybackEngine
import app.sensor.RecordingReader
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import java.io.Closeable
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PayloadWriteContinuation(
    @JvmField val sink: PlaybackEngine,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    /**
     * engine, target, config, payload, offset and length hold the streaming call's values while it
     * is suspended.
     */
    @JvmField var engine: PlaybackEngine? = null
    @JvmField var target: Closeable? = null
    @JvmField var config: RecordingReader? = null
    @JvmField var payload: Payload? = null
    @JvmField var offset: Long = 0L
    @JvmField var length: Long = 0L
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.sink.streamRecordedData(null, this)
    }
}
