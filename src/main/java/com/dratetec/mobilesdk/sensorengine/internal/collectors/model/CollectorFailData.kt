package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import kotlin.reflect.KClass

/**
 * Emitted when a collector's flow fails: which collector. Its timestamp is the time the record
 * was made (wall clock, ms).
 */
internal data class CollectorFailData(
    val collectorType: KClass<*>,
) : BaseData() {
    override val timestamp: Long = System.currentTimeMillis()
}
