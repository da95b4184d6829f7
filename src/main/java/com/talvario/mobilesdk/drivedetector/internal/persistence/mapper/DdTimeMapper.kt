/*
 * Copies a DdTime into its database entity and back, field by field, so a round trip keeps the
 * boot count, elapsed-realtime nanos and system millis unchanged.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.mapper

import com.talvario.mobilesdk.drivedetector.internal.persistence.model.DdTimeEntity
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/// Database mappers for [DdTime]

internal fun DdTime.toDatabase(): DdTimeEntity = DdTimeEntity(
    bootCount,
    elapsedRealtimeNanos,
    systemMillis
)

internal fun DdTimeEntity.toDomain(): DdTime = DdTime(
    bootCount,
    elapsedRealtimeNanos,
    systemMillis
)
