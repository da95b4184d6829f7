/*
 * Holds one uncalibrated magnetometer reading with its per-axis bias, accuracy and computed-bias
 * flag, serialized by Gson through SerializedName keys. downSample passes the reading to a Pablo
 * instance, and encode overwrites the timestamp, axis and bias fields in place. downSample reads
 * the same axis and bias fields, so calling encode first changes what Pablo receives. The
 * timestamp it passes is unaffected, because it comes from timestampInMicros.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Converter
import app.sensor.MagnetometerCollector

import com.dratetec.recording.pablo.Pablo

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

internal data class MagnetometerData (
    @SerializedName("accuracy")
    val accuracy: Int,

    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("bias_x")
    var xBias: Float,

    @SerializedName("bias_y")
    var yBias: Float,

    @SerializedName("bias_z")
    var zBias: Float,

    @SerializedName("mag_x")
    var xUncalibrated: Float,

    @SerializedName("mag_y")
    var yUncalibrated: Float,

    @SerializedName("mag_z")
    var zUncalibrated: Float,

    @SerializedName("computed_bias")
    val computedBias: Int,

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

    /**
     * Must be set before downSample, which otherwise reports time 0.0. encode leaves it untouched.
     */
    @Transient
    override var timestampInMicros = 0L

    /**
     * Fixed by the getter, unlike the assignable origin in the location and quaternion records.
     */
    override val collectorOrigin: KClass<*>
        get() = MagnetometerCollector::class

    override fun downSample(downSampler: Pablo) {
        // Dividing by 1E6 gives seconds as a Double, for example 2_500_000 becomes 2.5.
        downSampler.processRawMagnetometer(
            // microseconds to seconds
            timestampInMicros / 1E6,
            xUncalibrated.toDouble(),
            yUncalibrated.toDouble(),
            zUncalibrated.toDouble(),
            accuracy,
            computedBias,
            xBias.toDouble(),
            yBias.toDouble(),
            zBias.toDouble())
    }

    override fun encode(encoder: Converter) {
        timestamp = encoder.scale(encoder.toSeconds(timestamp), 11).toLong()
        xUncalibrated = encoder.scale(xUncalibrated.toDouble(), 10).toFloat()
        yUncalibrated = encoder.scale(yUncalibrated.toDouble(), 10).toFloat()
        zUncalibrated = encoder.scale(zUncalibrated.toDouble(), 10).toFloat()
        xBias = encoder.scale(xBias.toDouble(), 10).toFloat()
        yBias = encoder.scale(yBias.toDouble(), 10).toFloat()
        zBias = encoder.scale(zBias.toDouble(), 10).toFloat()
    }
}
