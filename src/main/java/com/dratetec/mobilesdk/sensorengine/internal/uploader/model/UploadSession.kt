package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

/**
 * Who an upload belongs to: the device, the driver and the session the upload is sent under.
 */
internal data class UploadSession(
    val deviceId: String,
    val driverId: String,
    val sessionId: String
)
