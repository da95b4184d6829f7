/*
 * Classifies recognised activities as driving or on foot by checking only the first entry of a
 * result against a minimum confidence. A result with no activities counts as neither.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

// Detected activity types: on foot (2), walking (7), running (8)
private val ON_FOOT_ACTIVITY_TYPES = listOf(
    2,
    7,
    8
)

// Detected activity type 0 is "in vehicle"
public fun OsDetectedActivity.isDriving(minConfidence: Int): Boolean =
    type == 0 && confidence >= minConfidence

/**
 * The confidence check is inclusive: walking (7) at confidence 50 with minConfidence 50 counts as
 * on foot.
 */
public fun OsDetectedActivity.isOnFoot(minConfidence: Int): Boolean =
    type in ON_FOOT_ACTIVITY_TYPES && confidence >= minConfidence

/**
 * Only the first probable activity is checked. An empty list gives false instead of throwing.
 */
public fun OsActivityRecognitionResult.isDriving(minConfidence: Int): Boolean =
    probableActivities.firstOrNull()?.isDriving(minConfidence) ?: false

/**
 * Type 0 is not in the on-foot list, so the same first entry can never make both checks true.
 */
public fun OsActivityRecognitionResult.isOnFoot(minConfidence: Int): Boolean =
    probableActivities.firstOrNull()?.isOnFoot(minConfidence) ?: false
