package com.talvario.sdk

import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.tuple.WritableTuple
import wa.b_2

/**
 * The version defaults to "2" and ts to Clock.now(), so every instance is stamped at construction
 * time.
 */
data class ConfigTuple(
    val version: String = "2",
    @b_2("short_user_id")
    val shortUserId: String?,
    @b_2("device_id")
    val deviceId: String,
    @b_2("utc_offset")
    val utcOffset: String,
    @b_2("app_version")
    val appVersion: String,
    @b_2("fe_java_sensor_collection")
    val feJavaSensorCollection: Int,
    val config: Map<String, Any>,
    val device: DeviceTuple,
    val ts: Long = Clock.now()
): WritableTuple("config_block", true)
