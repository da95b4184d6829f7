package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model

/**
 * Upload settings of the SensorEngine. maxBytesHintForMerging is the size in bytes past which no
 * further tick file is merged into an upload batch; it defaults to 4 MiB, the SDK's default
 * maximum tick upload file size.
 */
data class SensorEngineUploadConfiguration(
    val maxBytesHintForMerging: Int = 4194304
)
