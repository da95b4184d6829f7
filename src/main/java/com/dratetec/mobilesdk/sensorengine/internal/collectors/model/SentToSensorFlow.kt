package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import kotlin.reflect.KClass

/** A sample that is also written to the sensor flow, tagged with the collector it came from. */
interface SentToSensorFlow {
    val collectorOrigin: KClass<*>
}
