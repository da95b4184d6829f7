package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedValue

/**
 * The battery's state as the battery collector reads it from the sticky ACTION_BATTERY_CHANGED
 * broadcast (BatteryStateMapper), pushed into the filter engine under its name. timestamp is the
 * filter engine's clock.
 */
data class BatteryTuple(
    val level: Int,
    val health: Int,
    val pluggedMode: Int,
    val present: Boolean,
    val scale: Int,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int,
    val powerSaving: Boolean,
    val batteryLow: Boolean,
    val timestamp: Long,
) : Tuple, NamedValue {

    override fun name() = "battery"
}
