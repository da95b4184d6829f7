/*
 * Holds one rotation quaternion sample in w, x, y, z form with a serialized timestamp and a
 * runtime microsecond timestamp. encode scales the four components and the timestamp in place.
 * downSample passes the components to Pablo as Doubles, so running encode first changes the values
 * it sends.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Converter
import app.sensor.SensorEventCollector

import com.dratetec.recording.pablo.Pablo

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

internal data class QuaternionData constructor(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("q_w")
    var w: Float,

    @SerializedName("q_x")
    var x: Float,

    @SerializedName("q_y")
    var y: Float,

    @SerializedName("q_z")
    var z: Float,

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

    /**
     * Defaults to SensorEventCollector but is a var, so it can be reassigned per record.
     */
    @Transient
    override var collectorOrigin: KClass<*> = SensorEventCollector::class

    override fun encode(encoder: Converter) {
        timestamp = encoder.scale(encoder.toSeconds(timestamp), 11).toLong()
        x = encoder.scale(x.toDouble(), 16).toFloat()
        y = encoder.scale(y.toDouble(), 16).toFloat()
        z = encoder.scale(z.toDouble(), 16).toFloat()
        w = encoder.scale(w.toDouble(), 16).toFloat()
    }

    override fun downSample(downSampler: Pablo) {
        // The argument order is w, x, y, z, which differs from the x, y, z, w order used in
        // encode.
        downSampler.processQuaternion(
            // microseconds to seconds
            timestampInMicros / 1E6,
            w.toDouble(),
            x.toDouble(),
            y.toDouble(),
            z.toDouble()
        )
    }
}
