/*
 * Holds one location sample together with device context such as battery, power, Wi-Fi, audio and
 * network, with each serialized field keyed for Gson by its SerializedName. Alongside those fields
 * it keeps runtime-only state: the platform fix, a microsecond timestamp and the class of the
 * collector it came from. encode rewrites the numeric fields in place through a Converter before
 * the record is serialized.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Converter
import app.sensor.LocationFix
import app.sensor.LocationFlowProvider

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

/**
 * Fields marked Transient are runtime-only and carry no SerializedName name; every other field is keyed by
 * its SerializedName string.
 */
internal data class LocationData constructor(
    @SerializedName("altitude")
    val altitude: Double,

    @SerializedName("battery_level")
    override var batteryLevel: Float,

    @SerializedName("course")
    var course: Float,

    @SerializedName("horizontal_accuracy")
    var horizontalAccuracy: Float,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("powered")
    val powered: Int,

    @SerializedName("speed")
    var speed: Float,

    @SerializedName("source")
    val source: String,

    @SerializedName("time_unix_epoch")
    override var timestamp: Long,

    @SerializedName("time_zone")
    val timeZone: Int,

    @SerializedName("vertical_accuracy")
    var verticalAccuracy: Float,

    @SerializedName("wifi_state")
    val wifiState: Int,

    @SerializedName("audio_context")
    val audioContext: String,

    @SerializedName("network")
    val network: String,

    @SerializedName("tracking_config_version")
    val version: String,

    @SerializedName("tracking_state")
    override var trackingState: String,

    @Transient
    val id: Long
) : BaseData(), Battery, UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, StateAffecting {

    /**
     * The fix this record was built from. It stays null until assigned and, as a body property,
     * takes no part in data-class equals or copy.
     */
    @Transient
    internal var osLocation: LocationFix? = null

    /**
     * Stays 0 until set. copy() does not carry it over, just as it does not carry over the other
     * body properties here.
     */
    @Transient
    override var timestampInMicros = 0L

    @Transient
    override var collectorOrigin: KClass<*> = LocationFlowProvider::class

    /**
     * Mutates fields in place, so run it once: a second call would feed already converted values
     * back through toSeconds and scale. The toLong on the timestamp drops any fractional part of
     * the scaled result.
     */
    override fun encode(encoder: Converter) {
        timestamp = encoder.scale(encoder.toSeconds(timestamp), 11).toLong()
        course = encoder.scale(course.toDouble(), 10).toFloat()
        batteryLevel = encoder.scale(batteryLevel.toDouble(), 10).toFloat()
        horizontalAccuracy = encoder.scale(horizontalAccuracy.toDouble(), 4).toFloat()
        speed = encoder.scale(speed.toDouble(), 10).toFloat()
        verticalAccuracy = encoder.scale(verticalAccuracy.toDouble(), 4).toFloat()
    }
}
