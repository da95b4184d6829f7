/*
 * Carries one impact record as an immutable data class, so records with equal fields compare
 * equal, hash alike, and can be altered only by copying them with copy().
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact

data class SensorEngineImpactData(
    val sequence: Int,
    val phoneImpactId: Long,
    val planarMagnitude: Double,
    val durationMillis: Long,
    val phoneTimestamp: Long,
    val filterEngineTimestamp: Long,
    val creationTimestamp: Long,
    val ticks: String,
    val phoneImpactAlgorithmVersion: String,
    val sensorFlowConfig: String,
    val sensorFlowVersion: String,
    val impactSource: String
)
