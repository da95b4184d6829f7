/*
 * Defines the config_block record that is written as a tuple. Gson serializes it, with the
 * annotated fields renamed to snake_case keys. version defaults to "2", and ts defaults to
 * Clock.now() at construction.
 */
package com.talvario.sdk

import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.tuple.WritableTuple
import com.google.gson.annotations.SerializedName

data class ConfigTuple(
    val version: String = "2",
    @SerializedName("short_user_id")
    val shortUserId: String?,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("utc_offset")
    val utcOffset: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("fe_java_sensor_collection")
    val feJavaSensorCollection: Int,
    val config: Map<String, Any>,
    val device: DeviceTuple,
    val ts: Long = Clock.now()
): WritableTuple("config_block", true)
