/*
 * Carries a location collector's start time plus the elapsed-realtime nanosecond reading captured
 * alongside it.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import kotlin.reflect.KClass

internal data class LocationCollectorStartData constructor(
    override val collector: KClass<*>,
    override val collectorStartTime: Long,
    val elapsedRealtimeNanos: Long
) : CollectorStartData()
