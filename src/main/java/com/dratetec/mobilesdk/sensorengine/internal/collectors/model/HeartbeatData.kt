package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

/**
 * One heartbeat as stored in the HeartbeatData table and uploaded: app and SDK versions, battery,
 * the permissions and settings granted (1 yes, 0 no, -1 unknown), the time (in seconds) and time
 * zone, the push registration, the device, and the on-phone features and additional info, which
 * the table flattens into columns.
 */
internal data class HeartbeatData(
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("bar") val bar: Int,
    @SerializedName("battery_level") val batteryLevel: Float,
    @SerializedName("reason") val reason: String,
    @SerializedName("powered") val powered: Int,
    @SerializedName("low_power_mode") val lowPowerMode: Int,
    @SerializedName("app_usage_perm") val appUsagePerm: Int,
    @SerializedName("activity_perm") val activityPerm: Int,
    @SerializedName("bluetooth_perm") val bluetoothPerm: Int,
    @SerializedName("gps_loc") val gpsLoc: Int,
    @SerializedName("user_notify") val userNotify: Int,
    @SerializedName("phone_call_perm") val phoneCallPerm: Int,
    @SerializedName("sms_perm") val smsPerm: Int,
    @SerializedName("wifi_loc") val wifiLoc: Int,
    @SerializedName("push_enabled") val pushEnabled: Int,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("time_unix_epoch") val timeUnixEpoch: Long,
    @SerializedName("time_zone") val timeZone: Int,
    @SerializedName("tracking_state") val trackingState: String,
    @SerializedName("tracking_config_version") val trackingConfigVersion: String,
    @SerializedName("on_phone_features") val phoneFeatures: HeartbeatOnPhoneFeatures,
    @SerializedName("push_id") val pushId: String?,
    @SerializedName("push_name") val pushName: String?,
    @SerializedName("push_notification_config_id") val pushNotificationConfigId: String?,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("additional_info") val osToSdkVersions: HeartbeatAdditionalInfo,
    @Transient val id: Long
) : BaseData() {
    override val timestamp: Long
        get() = timeUnixEpoch
    val onPhoneFeatures get() = phoneFeatures
    val additionalInfo get() = osToSdkVersions

    /** The optional features switched on for this phone (1 on, 0 off, -1 unknown). */
    internal data class HeartbeatOnPhoneFeatures(
        @SerializedName("gps_crash_enabled") val gpsCrashEnabled: Int,
        @SerializedName("enhanced_trip_data_enabled") val enhancedTripDataEnabled: Int,
        @SerializedName("no_location_data_enabled") val noLocationDataEnabled: Int,
        @SerializedName("hard_brake_alert_enabled") val hardBrakeAlertEnabled: Int
    )

    /** Power, standby and location settings, SDK mode, component versions and pipeline setup. */
    internal data class HeartbeatAdditionalInfo(
        @SerializedName("battery_optimization_disabled") val batteryOptimizationDisabled: Int,
        @SerializedName("auto_perm_removal") val autoPermRemoval: Int,
        @SerializedName("sdk_mode") val sdkMode: String,
        @SerializedName("standby_state") val standbyState: Int,
        @SerializedName("location_accuracy") val locationAccuracy: Int,
        @SerializedName("versions") val versions: Map<String, String>,
        @SerializedName("pipeline_config") val pipelineConfig: String,
        @SerializedName("fe_java_sensor_collection") val feJavaSensorCollection: Int,
        @SerializedName("ext_drive_detector") val extDriveDetector: Int,
        @SerializedName("sensorflow_config_sha256") val sensorflowConfigSha256: String?,
        @SerializedName("power_saving_on") val powerSavingOn: Int
    )
}
