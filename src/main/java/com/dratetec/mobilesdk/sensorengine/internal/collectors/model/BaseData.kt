package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Common supertype of every collected sensor sample; each one carries the time it was taken.
 */
internal abstract class BaseData {
    abstract val timestamp: Long
}
