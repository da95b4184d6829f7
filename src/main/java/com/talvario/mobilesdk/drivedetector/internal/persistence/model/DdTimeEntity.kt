package com.talvario.mobilesdk.drivedetector.internal.persistence.model

/** A stored DdTime; embedded with a column prefix (e.g. `startTime_bootCount`). */
data class DdTimeEntity(
    val bootCount: Int,
    val elapsedRealtimeNanos: Long,
    val systemMillis: Long?,
)
