package com.dratetec.mobilesdk.sensorengine.internal.impact

/**
 * One phone impact as the sensor flow reports it (a JSON object, read with Gson): its id, planar
 * magnitude and duration, how many seconds ago it happened, the phone timestamp and the version of
 * the impact algorithm that found it.
 */
data class ImpactData(
    val guid: Long,
    val planarMagnitude: Double,
    val durationMillis: Long,
    val secondsAgo: Long,
    val phoneTimestamp: Long,
    val phoneImpactAlgorithmVersion: String,
)
