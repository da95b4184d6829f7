package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import kotlin.reflect.KClass

/**
 * Start data of a hardware sensor collector.
 */
internal data class HardwareSensorCollectorStartData(
    override val collector: KClass<*>,
    override val collectorStartTime: Long,
) : CollectorStartData()
