/*
 * EXTRACTOR is one shared instance that reads locationEvent from a ConfiguredState.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import kotlin.jvm.internal.Lambda

class LocationEventExtractor : Lambda<Any?>(1), (Any?) -> Any? {
    companion object {
        @JvmField
        val EXTRACTOR = LocationEventExtractor()
    }

    override fun invoke(p1: Any?): Any? {
        // Any other argument, null included, throws on the cast.
        return (p1 as ConfiguredState).locationEvent
    }
}
