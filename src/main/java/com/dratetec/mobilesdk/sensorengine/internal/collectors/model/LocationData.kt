package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Converter
import app.sensor.LocationFix
import app.sensor.LocationFlowProvider

import kotlin.reflect.KClass

import wa.b_2

/**
 * Fields marked Transient are runtime-only and carry no b_2 name; every other field is keyed by
 * its b_2 string.
 */
internal data class LocationData constructor(
    @b_2("altitude")
    val altitude: Double,

    @b_2("battery_level")
    override var batteryLevel: Float,

    @b_2("course")
    var course: Float,

    @b_2("horizontal_accuracy")
    var horizontalAccuracy: Float,

    @b_2("latitude")
    val latitude: Double,

    @b_2("longitude")
    val longitude: Double,

    @b_2("powered")
    val powered: Int,

    @b_2("speed")
    var speed: Float,

    @b_2("source")
    val source: String,

    @b_2("time_unix_epoch")
    override var timestamp: Long,

    @b_2("time_zone")
    val timeZone: Int,

    @b_2("vertical_accuracy")
    var verticalAccuracy: Float,

    @b_2("wifi_state")
    val wifiState: Int,

    @b_2("audio_context")
    val audioContext: String,

    @b_2("network")
    val network: String,

    @b_2("tracking_config_version")
    val version: String,

    @b_2("tracking_state")
    override var trackingState: String,

    @Transient
    val id: Long
) : BaseData(), Battery, UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, StateAffecting {

    @Transient
    internal var osLocation: LocationFix? = null

    @Transient
    override var timestampInMicros = 0L

    /**
     * Defaults to LocationFlowProvider but is a var, so a producer can reassign it.
     */
    @Transient
    override var collectorOrigin: KClass<*> = LocationFlowProvider::class

    /**
     * Rewrites fields in place, and timestamp goes through toSeconds then scale. Call only once
     * per instance, because a second call converts the already converted timestamp again.
     * Latitude, longitude and altitude are left unscaled.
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
