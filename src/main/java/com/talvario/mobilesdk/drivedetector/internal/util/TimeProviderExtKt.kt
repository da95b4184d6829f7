/*
 * Builds DdTime stamps from a TimeProvider. ddTime combines the current boot count with clock
 * readings the caller supplies, while now reads all three values from the provider at call time.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

internal fun TimeProvider.ddTime(elapsedRealtimeNanos: Long, systemMillis: Long) = DdTime(
    bootCount = bootCount(),
    elapsedRealtimeNanos = elapsedRealtimeNanos,
    systemMillis = systemMillis,
)

internal fun TimeProvider.now() = DdTime(
    bootCount = bootCount(),
    elapsedRealtimeNanos = elapsedRealtimeNanos(),
    systemMillis = systemMillis(),
)
