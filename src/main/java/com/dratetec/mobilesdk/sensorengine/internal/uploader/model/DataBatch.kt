package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * The rows read from one sensor table for one upload chunk, with the name of that table.
 */
internal data class DataBatch(
    val tableName: String,
    val items: List<BaseData>
)
