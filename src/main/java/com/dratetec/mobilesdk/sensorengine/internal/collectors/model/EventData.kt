package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One diagnostic event: its type, its values as a JSON object, and when it happened. Rows read
 * back get their id after construction; filterEngineTime is runtime-only and rows read back carry 0.
 */
internal data class EventData(
    @SerializedName("type")
    val type: String,

    @SerializedName("values")
    val values: JsonObject,

    @SerializedName("time_unix_epoch")
    val time: Long,

    @Transient
    val filterEngineTime: Long = 0L
) : BaseData() {
    @Transient
    var id: Long = 0L

    override val timestamp: Long
        get() = time
}
