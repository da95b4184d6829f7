/*
 * Holds one pressure reading with a runtime microsecond timestamp for down-sampling and a
 * serialized timestamp. encode overwrites pressure in place, and downSample also reads pressure,
 * so their call order matters.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Converter
import app.sensor.PressureSensorSource

import com.dratetec.recording.pablo.Pablo

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

internal data class PressureData constructor(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("pressure")
    var pressure: Float,

    @SerializedName("tracking_state")
    override var trackingState: String,

    @Transient
    val id: Long
) : BaseData(),
    UnprocessedTimestampData,
    PersistsState,
    Persisted,
    FixedFloatEncodable,
    DownSampled,
    SentToSensorFlow {

    @Transient
    override var timestampInMicros = 0L

    override val collectorOrigin: KClass<*>
        get() = PressureSensorSource::class

    override fun downSample(downSampler: Pablo) {
        // Division by 1E6 yields fractional seconds, so 1_250_000 becomes 1.25.
        downSampler.processPressure(
            // microseconds to seconds
            timestampInMicros / 1E6,
            pressure.toDouble()
        )
    }

    override fun encode(encoder: Converter) {
        timestamp = encoder.scale(encoder.toSeconds(timestamp), 11).toLong()
        // Scaled with 16, unlike the 10 used for magnetometer axes, then narrowed back to Float.
        pressure = encoder.scale(pressure.toDouble(), 16).toFloat()
    }
}
