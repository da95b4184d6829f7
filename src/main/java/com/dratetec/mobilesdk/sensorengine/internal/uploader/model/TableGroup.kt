package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

/**
 * Sensor tables uploaded together: their names in upload order, the most rows one chunk of the
 * group may hold, and whether the tables go into one combined import.
 */
internal data class TableGroup(
    val names: List<String>,
    val maxUploadSize: Int,
    val combinedImport: Boolean
) {
    fun tableNames() = names
    fun batchSize() = maxUploadSize
}
