/*
 * Holds one immutable snapshot of the device and app state the SDK reports as a Tuple: mobile
 * services versions and status, foreground and importance, power and standby settings, location
 * and activity permissions, and sensorflow config.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.types.Device

/**
 * Because ts is a default parameter, Clock.now() runs at construction unless a caller passes a
 * value, and copy() keeps the existing ts.
 */
data class SdkConfigTuple(
    val googlePlayServicesVersion: Int?,
    val googlePlayStatus: String?,
    val huaweiMobileServicesVersion: Int?,
    val huaweiMobileServicesStatus: String?,
    val fgPref: Boolean,
    val appImportance: AppImportance,
    val inFg: Boolean,
    val uaReceivedTs: Long,
    val locReceivedTs: Long,
    val svcRunning: Boolean,
    val deviceStill: Boolean,
    val phoneLowBattery: Boolean,
    val ignBatteryOpt: Boolean?,
    val doze: Boolean?,
    val appStandbyBucket: String?,
    val appInactive: Boolean?,
    val bgRestricted: Boolean?,
    val powerSave: Boolean,
    val netloc: Device.LocationPermissionState,
    val gps: Device.LocationPermissionState,
    val activityRecognitionPermission: Boolean,
    val autoRevokeWhitelisted: Boolean?,
    val persistentTagScanning: Boolean,
    val sensorflowConfigSha256: String?,
    val sensorflowVersion: String?,
    val crashEnabledForDevice: Boolean?,
    val ts: Long = Clock.now(),
) : Tuple
