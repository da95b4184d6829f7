/*
 * Reads typed SDK settings out of a loosely typed key-value map. Each reader looks up one fixed
 * key and accepts either the already-typed value or a raw form. It falls back to the matching
 * KotlinAccessors default when the key is missing or the value cannot be converted. isUddEnabled
 * combines two of these readers.
 */
package com.talvario.sdk.internal.config

import com.talvario.sdk.KotlinAccessors
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType
import com.talvario.sdk.types.DriveDetectorType

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Accepts an enum, an Int id or a numeric String: "3" goes through toIntOrNull to getEnum(3),
 * while "abc" becomes null and takes the default.
 */
fun Map<String, Any?>.getActiveDriveDetector(): DriveDetectorType {
    val raw = this["active_drive_detector"]
    val id = when (raw) {
        is DriveDetectorType -> raw
        is String -> raw.toIntOrNull()?.let { i -> DriveDetectorType.getEnum(i) }
        is Int -> DriveDetectorType.getEnum(raw)
        else -> null
    }
    return id ?: DriveDetectorType.getEnum(KotlinAccessors.activeDriveDetectorDefault)
}

/**
 * Unlike the drive detector reader, only an enum or a String is accepted here; an Int value falls
 * through to the default.
 */
fun Map<String, Any?>.getPhoneOnlyDriveDetectorType(): PhoneOnlyDriveDetectorType {
    val raw = this["phone_only_drive_detector_type"]
    val id = when (raw) {
        is PhoneOnlyDriveDetectorType -> raw
        is String -> PhoneOnlyDriveDetectorType.safeValueOf(raw)
        else -> null
    }
    return id ?: PhoneOnlyDriveDetectorType.safeValueOf(KotlinAccessors.phoneOnlyDriveDetectorTypeDefault)
}

/**
 * Reads the enable_off_duty_schedule key, and uses the default when lenientBoolean yields null.
 */
fun Map<String, Any?>.getFleetUser(): Boolean =
    lenientBoolean(get("enable_off_duty_schedule") ) ?: KotlinAccessors.isFleetUserDefault

/**
 * Both readers apply their defaults first, so a missing key still counts when its default matches.
 */
fun Map<String, Any?>.isUddEnabled(): Boolean =
    getActiveDriveDetector() == DriveDetectorType.PHONE_ONLY &&
            getPhoneOnlyDriveDetectorType() == PhoneOnlyDriveDetectorType.UNIFIED

fun Map<String, Any?>.getUseAppOnlyDriveDetectorAsMovementDetector(): Boolean =
    lenientBoolean(get("use_apponly_drive_detector_as_movement_detector") )
        ?: KotlinAccessors.useAppOnlyDriveDetectorAsMovementDetectorDefault

/**
 * The number is taken as milliseconds, so 30000 becomes a Duration of 30 seconds; a null result
 * from lenientInt returns the default, which is already a Duration.
 */
fun Map<String, Any?>.getActiveIdleNotificationDelay(): Duration {
    val raw = get("active_idle_notification_delay")
    val ms = lenientInt(raw)
    if (ms != null) return ms.toDuration(DurationUnit.MILLISECONDS)
    return KotlinAccessors.activeIdleNotificationDelayDefault
}

fun Map<String, Any?>.isNullServiceNotificationAllowed(): Boolean =
    lenientBoolean(get("is_null_fgs_noti_allowed") ) ?: KotlinAccessors.nullServiceNotificationAllowedDefault

fun Map<String, Any?>.isDuplicateServiceNotificationSkipped(): Boolean =
    lenientBoolean(get("is_dup_fgs_noti_skipped") ) ?: KotlinAccessors.isDuplicateServiceNotificationSkippedDefault

fun Map<String, Any?>.getServiceForeground(): Boolean =
    lenientBoolean(get("run_service_foreground") ) ?: KotlinAccessors.serviceForegroundDefault

fun Map<String, Any?>.getServiceForegroundUserSetting(): Boolean =
    lenientBoolean(get("run_service_foreground_user_setting")) ?: KotlinAccessors.serviceForegroundUserSettingDefault
