package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/** The device and SDK a ConfigTuple was recorded with (android.os.Build's values, the SDK version). */
data class DeviceTuple(
    val manufacturer: String,
    val model: String,
    val hardware: String,
    val brand: String,
    val device: String,
    val fingerprint: String,
    val buildId: String,
    val sdkInt: String,
    val product: String,
    val codename: String,
    val sdkVersion: Int?,
)
