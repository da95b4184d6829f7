/*
 * Derives sensor-related settings from InternalConfiguration: a boolean flag and an upload
 * configuration built from the maximum tick upload file size.
 */
package com.talvario.sdk.internal.config

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType
import com.talvario.sdk.types.DriveDetectorType
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration

/**
 * Both conditions must hold, so any other detector type, or a different phone-only type, gives
 * false.
 */
internal val InternalConfiguration.isUddEnabled: Boolean
    get() = driveDetectorType == DriveDetectorType.PHONE_ONLY &&
        phoneOnlyDriveDetectorType == PhoneOnlyDriveDetectorType.UNIFIED

internal fun InternalConfiguration.toSensorEngineUploadConfiguration() =
    SensorEngineUploadConfiguration(maxTickUploadFileSize.toInt())
