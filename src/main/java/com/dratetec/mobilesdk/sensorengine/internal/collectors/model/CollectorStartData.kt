package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import kotlin.reflect.KClass

/**
 * Emitted when a collector starts: which collector, and when. Its timestamp is the start time.
 */
internal abstract class CollectorStartData : BaseData() {
    abstract val collector: KClass<*>
    abstract val collectorStartTime: Long

    override val timestamp: Long
        get() = collectorStartTime
}
